/*
 * Cancels every damage event on a villager whose custom name equals a coloured gamblerNames entry,
 * without checking the metadata tag.
 */
package xyz.elnozo.gamblebar;

import org.bukkit.ChatColor;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class PreventGamblerDamageListener implements Listener {
    
    @EventHandler
    public void onGamblerDamage(EntityDamageEvent e) {
        if (!e.getEntityType().equals(EntityType.VILLAGER)) { return; }
        
        int count = GambleBar.gb.getConfig().getStringList("gamblerNames").size();
        for (int i = 0; count > i; i++) {
            String cTryName = ChatColor.translateAlternateColorCodes('&', GambleBar.gb.getConfig().getStringList("gamblerNames").get(i));
            // A villager with no custom name never matches, since String.equals(null) is false.
            if (cTryName.equals(e.getEntity().getCustomName())) {
                e.setCancelled(true);
            }
        }
    }
}
