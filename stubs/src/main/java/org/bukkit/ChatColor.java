// Stand-in for chat colours.
package org.bukkit;

/**
 * Holds only four colours, unlike Bukkit's full set; each still prints as a section sign plus its
 * code.
 */
public enum ChatColor {
    GREEN('a'), DARK_GREEN('2'), WHITE('f'), BLUE('9');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }
}
