// Stand-in for a chest menu: its title and slots.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
    private final ItemStack[] slots;
    private final String title;

    public Inventory(int size, String title) {
        slots = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() { return title; }

    public ItemStack getItem(int slot) { return slots[slot]; }

    // fills the first empty slot
    public void addItem(ItemStack item) {
        slots[Arrays.asList(slots).indexOf(null)] = item;
    }

    // the title and the display name in each filled slot
    @Override
    public String toString() {
        String text = title + ", " + slots.length + " slots";
        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot] != null) {
                text += " | " + slot + ": " + slots[slot].getItemMeta().getDisplayName();
            }
        }
        return text;
    }
}
