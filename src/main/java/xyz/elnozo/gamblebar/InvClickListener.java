package xyz.elnozo.gamblebar;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;

/**
 * The bar is recognized only by a title equal to barName. Every click in it is cancelled so items
 * cannot be taken out.
 */
public class InvClickListener implements Listener {
    
    @EventHandler
    public void onBarInvClick(InventoryClickEvent e) {
        // The configured name is coloured the same way as the title the bar was opened with, so
        // the two compare equal.
        if (e.getInventory().getTitle().equals(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("barName")))) {
            // This is cancelled before the slot checks, so no click in this view moves an item.
            e.setCancelled(true);
            if (e.getSlotType().equals(InventoryType.SlotType.CONTAINER)) {
                // Raw slots from barSize on are the player's own inventory. A bar slot's index
                // becomes the barInventory key for buyDrink, and the inventory closes first.
                if (e.getRawSlot() < GambleBar.gb.getConfig().getInt("barSize")) {
                    e.getWhoClicked().closeInventory();
                    // In the bar, getSlot equals the raw slot, which runs from 0 to barSize minus
                    // 1.
                    int i = e.getSlot();
                    Player p = (Player) e.getWhoClicked();
                    BarManager.get().buyDrink(p, i);
                } else {
                    e.getWhoClicked().closeInventory();
                }
            } else {
                e.getWhoClicked().closeInventory();
            }
        }
    }
}
