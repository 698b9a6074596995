// Stand-in for the player at the console: what they are sent is printed.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
    private final PrintStream out;
    private Inventory menu;

    public Player(PrintStream out) { this.out = out; }

    @Override
    public void sendMessage(String message) { out.println(message); }

    /**
     * Null when no menu is open, unlike Bukkit, which then gives the player's own inventory view.
     */
    public Inventory getOpenInventory() { return menu; }

    public void openInventory(Inventory inventory) {
        menu = inventory;
        out.println("Menu " + inventory);
    }

    public void closeInventory() {
        menu = null;
        out.println("Menu closed");
    }
}
