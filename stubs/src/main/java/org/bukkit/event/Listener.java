// Stand-in for the mark of event listeners.
package org.bukkit.event;

public interface Listener {
}
