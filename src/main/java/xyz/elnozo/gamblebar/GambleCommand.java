/*
 * Routes /gamble by argument count. No arguments or "bar" opens the bar for a player, "spawn
 * <name>" spawns a gambler villager, and "give <player> <slot>" gives a drink to an online player.
 * Console senders are silently ignored for the player-only forms, while give also works from the
 * console. Returning false makes Bukkit print the command's usage; true suppresses it, including
 * for arguments that match nothing.
 */
package xyz.elnozo.gamblebar;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GambleCommand implements CommandExecutor {
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("gamble")) {
            // Bare /gamble needs gamblebar.bar.command, as the bar subcommand does.
            if (args.length == 0) {
                if (!(sender instanceof Player)) {
                    return true;
                }
                if (sender.hasPermission("gamblebar.bar.command")) {
                    BarManager.get().openBar((Player) sender, GambleBar.gb.bar);
                } else {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("noPermission")));
                }
            } else if (args.length == 1) {
                if (args[0].equalsIgnoreCase("bar")) {
                    if (!(sender instanceof Player)) {
                        return true;
                    }
                    
                    Player p = (Player) sender;
                    
                    if (p.hasPermission("gamblebar.bar.command")) {
                        BarManager.get().openBar(p, GambleBar.gb.bar);
                    } else {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("noPermission")));
                    }
                } else if (args[0].equalsIgnoreCase("spawn")) {
                    // "spawn" without a name returns false so the usage is shown.
                    return false;
                }
            } else if (args.length == 2) {
                if (args[0].equalsIgnoreCase("spawn")) {
                    if (!(sender instanceof Player)) {
                        return true;
                    }
    
                    Player p = (Player) sender;
                    
                    if (p.hasPermission("gamblebar.spawn")) {
                        // The raw name with its & codes is passed on; GamblerManager colours it
                        // for display and stores the raw form.
                        GamblerManager.get().spawnGambler(p, args[1]);
                    } else {
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("noPermission")));
                    }
                }
            } else if (args.length == 3) {
                if (args[0].equalsIgnoreCase("give")) {
                    // Only an exact name of an online player matches; otherwise the playerOffline
                    // message is sent.
                    Player onlineP = Bukkit.getPlayerExact(args[1]);
                    if (onlineP != null) {
                        // A non-integer slot shows the usage, while any integer, negatives
                        // included, is passed on as the barInventory key.
                        if (isInt(args[2])) {
                            // The gamblebar.give permission is checked inside givePlayerDrinkCmd,
                            // after the player lookup.
                            BarManager.get().givePlayerDrinkCmd(sender, onlineP, Integer.parseInt(args[2]));
                        } else {
                            return false;
                        }
                    } else {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("playerOffline")));
                    }
                }
            }
        }
        return true;
    }
    
    /**
     * Integer.parseInt also rejects numbers outside int range, so "9999999999" counts as not an
     * integer.
     */
    private boolean isInt(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
