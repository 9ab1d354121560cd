/*
 * Builds the bar as a chest inventory of potions from the barInventory config section, charges a
 * player through the Vault economy for a chosen slot, and gives the same potion out by command.
 * One shared instance is created by register, dropped by clear and fetched with get, so get
 * returns null before enable and after disable. Every potion is built the same way from a slot
 * index i: the name, then the lore with %winOdds%, %price% and %reward% filled from that slot's
 * keys. Building it identically each time is what lets DrinkListener recognise a bought drink by
 * rebuilding it and comparing.
 */
package xyz.elnozo.gamblebar;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BarManager {
    
    /**
     * Shared instance, set only through register and clear.
     */
    private static BarManager bm;
    /**
     * The last potion handed out by buyDrink, overwritten on each purchase by any player.
     */
    public ItemStack boughtDrink;
    
    public static void register() {
        bm = new BarManager();
    }
    
    public static void clear() {
        bm = null;
    }
    
    public static BarManager get() {
        return bm;
    }
    
    /**
     * Each call builds a fresh inventory sized by barSize and titled with the barName message, so
     * the passed-in inventory is not what gets opened. InvClickListener recognises the bar by that
     * same title.
     */
    public void openBar(Player p, Inventory bar) {
        bar = GambleBar.gb.bar;
        // Bukkit requires chest inventory sizes to be a multiple of 9, so barSize must be one for
        // createInventory to accept it.
        int n = GambleBar.gb.getConfig().getInt("barSize");
        bar = Bukkit.createInventory(null, n, ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("barName")));
        
        for (int i = 0; i < n; i++) {
            // Only slots with a barInventory.<i> section get a potion and the rest stay empty; for
            // barSize 9 with keys 0 and 4, only slots 0 and 4 are filled.
            if (GambleBar.gb.getConfig().contains("barInventory." + i)) {
                ItemStack pot = new ItemStack(Material.POTION);
                ItemMeta potM = pot.getItemMeta();
                potM.setDisplayName(ChatColor.translateAlternateColorCodes('&', GambleBar.gb.getConfig().getString("barInventory." + i + ".name")));
                
                ArrayList<String> itemLore = new ArrayList<String>();
                for (String iLore : GambleBar.gb.getConfig().getStringList("barInventory." + i + ".lore")) {
                    // The % patterns have no regex metacharacters, so replaceAll matches them
                    // literally. The values are printed from getDouble and getInt, so odds of 12.5
                    // show as 12.5 and a price of 100 shows as 100.
                    itemLore.add(ChatColor.translateAlternateColorCodes('&', iLore.replaceAll("%winOdds%", String.valueOf(GambleBar.gb.getConfig().getDouble("barInventory." + i + ".winOdds"))).replaceAll("%price%", String.valueOf(GambleBar.gb.getConfig().getInt("barInventory." + i + ".price"))).replaceAll("%reward%", String.valueOf(GambleBar.gb.getConfig().getInt("barInventory." + i + ".reward")))));
                }
                potM.setLore(itemLore);
                pot.setItemMeta(potM);
                
                bar.setItem(i, pot);
            }
        }
        
        // The message is sent before the inventory opens.
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("barOpened")));
        p.openInventory(bar);
    }
    
    /**
     * i is the clicked slot and selects barInventory.<i>. A balance below the price ends with the
     * insufficientFunds message and no withdrawal, while a balance equal to the price is enough: a
     * price of 100 against a balance of 100 goes through and leaves 0.
     */
    public void buyDrink(Player p, int i) {
        if (GambleBar.econ.getBalance(p) < GambleBar.gb.getConfig().getInt("barInventory." + i + ".price")) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("insufficientFunds")));
            return;
        }
        
        // Money is taken before the potion is built and handed over.
        GambleBar.econ.withdrawPlayer(p, GambleBar.gb.getConfig().getInt("barInventory." + i + ".price"));
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("chargedMoney").replaceAll("%price%", String.valueOf(GambleBar.gb.getConfig().getInt("barInventory." + i + ".price")))));
        // replace works literally, so drink names containing $ or \ are inserted unchanged, unlike
        // a replaceAll replacement string.
        p.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("boughtDrink").replace("%name%", GambleBar.gb.getConfig().getString("barInventory." + i + ".name"))));
        
        // Rebuilt exactly as in openBar, so it equals both the bar's display item and the copy
        // DrinkListener rebuilds.
        ItemStack pot = new ItemStack(Material.POTION);
        ItemMeta potM = pot.getItemMeta();
        potM.setDisplayName(ChatColor.translateAlternateColorCodes('&', GambleBar.gb.getConfig().getString("barInventory." + i + ".name")));
        ArrayList<String> itemLore = new ArrayList<String>();
        for (String iLore : GambleBar.gb.getConfig().getStringList("barInventory." + i + ".lore")) {
            itemLore.add(ChatColor.translateAlternateColorCodes('&', iLore.replaceAll("%winOdds%", String.valueOf(GambleBar.gb.getConfig().getDouble("barInventory." + i + ".winOdds"))).replaceAll("%price%", String.valueOf(GambleBar.gb.getConfig().getInt("barInventory." + i + ".price"))).replaceAll("%reward%", String.valueOf(GambleBar.gb.getConfig().getInt("barInventory." + i + ".reward")))));
        }
        potM.setLore(itemLore);
        pot.setItemMeta(potM);
        
        p.getInventory().addItem(pot);
        boughtDrink = pot;
    }
    
    /**
     * Only senders holding gamblebar.give may give a drink. The potion is built from slot i with
     * no charge, and both the sender and the target get a message naming the drink.
     */
    public void givePlayerDrinkCmd(CommandSender sender, Player target, int i) {
        if (sender.hasPermission("gamblebar.give")) {
            ItemStack pot = new ItemStack(Material.POTION);
            ItemMeta potM = pot.getItemMeta();
            potM.setDisplayName(ChatColor.translateAlternateColorCodes('&', GambleBar.gb.getConfig().getString("barInventory." + i + ".name")));
            ArrayList<String> itemLore = new ArrayList<String>();
            for (String iLore : GambleBar.gb.getConfig().getStringList("barInventory." + i + ".lore")) {
                itemLore.add(ChatColor.translateAlternateColorCodes('&', iLore.replaceAll("%winOdds%", String.valueOf(GambleBar.gb.getConfig().getDouble("barInventory." + i + ".winOdds"))).replaceAll("%price%", String.valueOf(GambleBar.gb.getConfig().getInt("barInventory." + i + ".price"))).replaceAll("%reward%", String.valueOf(GambleBar.gb.getConfig().getInt("barInventory." + i + ".reward")))));
            }
            potM.setLore(itemLore);
            pot.setItemMeta(potM);
            
            target.getInventory().addItem(pot);
            
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("gaveDrink").replace("%drink%", GambleBar.gb.getConfig().getString("barInventory." + i + ".name")).replaceAll("%player%", target.getName())));
            target.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("receivedDrink").replace("%drink%", GambleBar.gb.getConfig().getString("barInventory." + i + ".name"))));
        } else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', GambleBar.pmessages.getString("noPermission")));
        }
    }
}
