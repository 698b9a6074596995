/*
 * Handles clicks in the chest menu opened by PyChest: clicking a paper item launches the Python
 * file named on it for the clicking player.
 */
package xyz.evtetec.pychest;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MenuHandler implements Listener {
    @EventHandler
    public void onMenuClick(InventoryClickEvent e) {
        Player player = (Player) e.getWhoClicked();
        if (e.getView().getTitle().equalsIgnoreCase("Programs")) {
            // Cancelling keeps items from being taken out of the menu; the title check is
            // case-insensitive and matches the title given in gui.
            e.setCancelled(true);
            if (e.getCurrentItem() != null && e.getCurrentItem().getType().equals(Material.PAPER)) {
                // fileName is name of program like test.py
                String fileName = Objects.requireNonNull(e.getCurrentItem().getItemMeta()).getDisplayName();
                player.sendMessage("try to launch " + fileName);
                PyChest.PyProgram.launch(player, fileName);
                player.closeInventory();
            }
        }
    }
}
