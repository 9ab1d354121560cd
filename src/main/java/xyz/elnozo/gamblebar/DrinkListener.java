/*
 * Catches potion drinking and decides whether the potion is a bar drink by rebuilding, for each
 * slot below barSize, the potion BarManager would create and comparing the two with equals. On a
 * match, vanilla drinking is cancelled, the held item is removed by hand, and DrinkManager rolls
 * that slot's win odds. The loop does not stop at a match, so every slot whose rebuilt potion
 * matches starts its own roll.
 */
package xyz.elnozo.gamblebar;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class DrinkListener implements Listener {

    @EventHandler
    public void onDrink (PlayerItemConsumeEvent e) {
        // Non-potion items skip the config scan entirely.
        if (e.getItem().getType().equals(Material.POTION)) {
            for (int i = 0; i < GambleBar.gb.getConfig().getInt("barSize"); i++) {
                // Slots missing a name are skipped, since building the display name needs it. A
                // missing lore is an empty one, as in BarManager.
                if (GambleBar.gb.getConfig().contains("barInventory." + i + ".name")) {
                    ItemStack pot = new ItemStack(Material.POTION);
                    ItemMeta potM = pot.getItemMeta();
                    potM.setDisplayName(ChatColor.translateAlternateColorCodes('&', GambleBar.gb.getConfig().getString("barInventory." + i + ".name")));
                    ArrayList<String> itemLore = new ArrayList<String>();
                    for (String iLore : GambleBar.gb.getConfig().getStringList("barInventory." + i + ".lore")) {
                        itemLore.add(ChatColor.translateAlternateColorCodes('&', iLore.replaceAll("%winOdds%", String.valueOf(GambleBar.gb.getConfig().getDouble("barInventory." + i + ".winOdds"))).replaceAll("%price%", String.valueOf(GambleBar.gb.getConfig().getInt("barInventory." + i + ".price"))).replaceAll("%reward%", String.valueOf(GambleBar.gb.getConfig().getInt("barInventory." + i + ".reward")))));
                    }
                    potM.setLore(itemLore);
                    pot.setItemMeta(potM);
                    
                    // Bukkit's ItemStack.equals also compares the amount, so the consumed item
                    // must be a single potion with exactly the same name and lore.
                    if (e.getItem().equals(pot)) {
                        // Cancelling keeps the vanilla consume from happening, which is why the
                        // item is removed by hand on the next line.
                        e.setCancelled(true);
                        e.getPlayer().getInventory().removeItem(e.getPlayer().getItemInHand());
                        // The odds passed along are the matched slot's winOdds.
                        DrinkManager.get().drinkOdds(e.getPlayer(), i, GambleBar.gb.getConfig().getDouble("barInventory." + i + ".winOdds"));
                    }
                }
            }
        }
    }
}
