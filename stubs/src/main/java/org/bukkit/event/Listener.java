// Stand-in for the Bukkit API's marker of event listeners.
package org.bukkit.event;

public interface Listener {
}
