// Stand-in for a click on a slot of the open menu.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
    private final Player who;
    private final int slot;
    private boolean cancelled;

    public InventoryClickEvent(Player who, int slot) {
        this.who = who;
        this.slot = slot;
    }

    public Player getWhoClicked() { return who; }

    /**
     * Reads the player's menu at call time, so null after it closes; Bukkit's event keeps its own
     * view.
     */
    public Inventory getView() { return who.getOpenInventory(); }

    public ItemStack getCurrentItem() { return getView().getItem(slot); }

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
