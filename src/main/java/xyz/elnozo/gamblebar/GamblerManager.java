/*
 * Spawns a named villager at the player's location, tags it with gamblebar_gambler metadata, and
 * appends the raw name to gamblerNames. The stored name lets GamblerClickListener recognise the
 * villager after a restart and lets PreventGamblerDamageListener protect it. Keeps one instance
 * through register, clear and get.
 */
package xyz.elnozo.gamblebar;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.metadata.FixedMetadataValue;

public class GamblerManager {
    
    private static GamblerManager gm;
    
    public static void register() {
        gm = new GamblerManager();
    }
    
    public static void clear() {
        gm = null;
    }
    
    public static GamblerManager get() {
        return gm;
    }
    
    public void spawnGambler(Player p, String name) {
        Villager v = (Villager) p.getLocation().getWorld().spawnEntity(p.getLocation(), EntityType.VILLAGER);
        v.setCustomName(ChatColor.translateAlternateColorCodes('&', name));
        v.setMetadata("gamblebar_gambler", new FixedMetadataValue(GambleBar.gb, "gamblebar"));
    
        List<String> list = GambleBar.gb.getConfig().getStringList("gamblerNames");
        // Duplicate names are appended as well.
        list.add(name);
        GambleBar.gb.getConfig().set("gamblerNames", list);
        GambleBar.gb.saveConfig();
    }
}
