/*
 * Settles a bar drink once it has been recognised: drinkOdds rolls the slot's odds and then calls
 * either drinkRewards or drinkLose. A win runs the slot's console commands and deposits its
 * reward, while a loss sends a message and may apply nausea. Like BarManager, it keeps one
 * instance through register, clear and get.
 */
package xyz.elnozo.gamblebar;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class DrinkManager {

    private static DrinkManager dm;
    public double num;

    public static void register() {
        dm = new DrinkManager();
    }

    public static void clear() {
        dm = null;
    }

    public static DrinkManager get() {
        return dm;
    }

    /**
     * The roll is 0 to 9999. For example, odds 12.5 gives odd 1250, and the drink wins when the
     * roll is below 1250, on 1250 of the 10000 rolls. The cast truncates, so 12.345 gives 1234.
     */
    public void drinkOdds(Player p, int i, double odds) {
        Random r = new Random();
        int roll = r.nextInt(10000);
        // odds are a percentage, scaled to hundredths of a percent
        int odd = (int) (odds * 100);
        
        // Odds of 100 or more give 10000 and always win, because the roll tops out at 9999; odds
        // of 0 or less never win.
        if (odd > roll) {
            drinkRewards(p, i);
        } else {
            drinkLose(p);
        }
    }

    public void drinkRewards(Player p, int i) {
        // Each command runs as the console, with %player% replaced by the winner's name, before
        // the reward is deposited.
        for (String cmd : GambleBar.gb.getConfig().getStringList("barInventory." + i + ".consoleCommands")) {
            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), cmd.replaceAll("%player%", p.getName()));
        }
        GambleBar.econ.depositPlayer(p, GambleBar.gb.getConfig().getInt("barInventory." + i + ".reward"));
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("youWon").replaceAll("%money%", String.valueOf(GambleBar.gb.getConfig().getInt("barInventory." + i + ".reward")))));
    }

    public void drinkLose(Player p) {
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("youLost")));
        // A drunkEffect of 0, or a missing key (getInt returns 0), applies no effect.
        if (GambleBar.gb.getConfig().getInt("drunkEffect") != 0) {
            // drunkEffect is in seconds, converted to 20 ticks each: 5 gives 100 ticks of nausea
            // at amplifier 0, which is level I.
            p.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, GambleBar.gb.getConfig().getInt("drunkEffect") * 20, 0));
        }
    }
}
