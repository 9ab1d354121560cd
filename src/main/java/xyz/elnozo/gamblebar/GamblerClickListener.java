/*
 * Turns a right-click on a gambler villager into opening the bar, or into removing the villager
 * when a permitted player holds an arrow. A villager counts as a gambler if it carries the
 * gamblebar_gambler metadata, or if its custom name equals a coloured gamblerNames entry; in that
 * case the metadata is added so later clicks skip the name scan. Either way the normal villager
 * interaction is cancelled. Removal deletes the entity, drops its first matching name from
 * gamblerNames and saves the config.
 */
package xyz.elnozo.gamblebar;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

public class GamblerClickListener implements Listener {
    
    @EventHandler
    public void onGamblerClick(PlayerInteractEntityEvent e) {
        if (!e.getRightClicked().getType().equals(EntityType.VILLAGER)) {
            return;
        }
        
        Villager v = (Villager) e.getRightClicked();
        
        // Bukkit metadata is not kept across restarts, so villagers spawned earlier are recognised
        // again by name here.
        if (!v.hasMetadata("gamblebar_gambler")) {
            int count = GambleBar.gb.getConfig().getStringList("gamblerNames").size();
            for (int i = 0; count > i; i++) {
                // Config names hold & codes, so they are coloured before being compared with the
                // villager's coloured custom name.
                if (ChatColor.translateAlternateColorCodes('&', GambleBar.gb.getConfig().getStringList("gamblerNames").get(i)).equals(v.getCustomName())) {
                    e.setCancelled(true);
                    v.setMetadata("gamblebar_gambler", new FixedMetadataValue(GambleBar.gb, "gamblebar"));
                    break;
                }
            }
            if (v.hasMetadata("gamblebar_gambler")) {
                clickedRightNPC(e.getPlayer(), e.getRightClicked());
            }
        } else {
            e.setCancelled(true);
            clickedRightNPC(e.getPlayer(), e.getRightClicked());
        }
    }
    
    public void clickedRightNPC(Player p, Entity e) {
        // equals compares the amount too, so only a held stack of exactly one arrow triggers
        // removal.
        if (p.hasPermission("gamblebar.entity.remove") && p.getInventory().getItemInHand().equals(new ItemStack(Material.ARROW))) {
            // n stays -1 when no name matches, and then no gamblerNames entry is removed.
            int n = -1;
            // The entity is removed first, but its custom name is still read afterwards for the
            // lookup and the message.
            e.remove();
            int count = GambleBar.gb.getConfig().getStringList("gamblerNames").size();
            for (int i = 0; count > i; i++) {
                if (e.getCustomName().equals(ChatColor.translateAlternateColorCodes('&', GambleBar.gb.getConfig().getStringList("gamblerNames").get(i)))) {
                    n = i;
                    break;
                }
            }
            // Only the first matching entry is removed: with two "Bob" entries one stays, so
            // another villager named "Bob" is still recognised.
            List<String> list = GambleBar.gb.getConfig().getStringList("gamblerNames");
            if (n > -1) {
                list.remove(n);
            }
            GambleBar.gb.getConfig().set("gamblerNames", list);
            GambleBar.gb.saveConfig();
            
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("removedGambler").replace("%name%", e.getCustomName())));
        } else {
            // Clicks on the villager need gamblebar.bar.entity, a permission separate from the
            // command's.
            if (p.hasPermission("gamblebar.bar.entity")) {
                BarManager.get().openBar(p, GambleBar.gb.bar);
            } else {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("noPermission")));
            }
        }
    }
}
