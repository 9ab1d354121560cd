// Stand-in for Vault's economy API and the economy plug-in behind it, so the plug-in can run here:
// a balance per player, kept in memory.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Economy {

    private final Map<String, Double> balances = new HashMap<String, Double>();

    public double getBalance(Player player) {
        return balances.containsKey(player.getName()) ? balances.get(player.getName()) : 0;
    }

    /**
     * Vault's returns an EconomyResponse; this stub returns nothing.
     */
    public void withdrawPlayer(Player player, double amount) {
        depositPlayer(player, -amount);
    }

    public void depositPlayer(Player player, double amount) {
        balances.put(player.getName(), getBalance(player) + amount);
        System.out.println("[" + player.getName() + "] balance " + getBalance(player));
    }
}
