// Stand-in for the Bukkit server API, so the plug-in can run here.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

public class Player extends Entity implements CommandSender {

    public final List<String> messages = new ArrayList<String>();
    public final List<PotionEffect> effects = new ArrayList<PotionEffect>();
    private final String name;
    private final Collection<String> permissions;
    private final PlayerInventory inventory;
    private Inventory open;

    public Player(String name, World world, Collection<String> permissions) {
        super(EntityType.PLAYER, world);
        this.name = name;
        this.permissions = permissions;
        inventory = new PlayerInventory(name);
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String name) {
        // Here "*" grants everything and any other permission must be listed, whereas Bukkit gives
        // "*" no special meaning and falls back to each permission's default.
        return permissions.contains("*") || permissions.contains(name);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    public Inventory getOpenInventory() {
        // This is null when nothing is open, whereas Bukkit never returns null here.
        return open;
    }

    public void openInventory(Inventory inventory) {
        open = inventory;
        System.out.println("[" + name + "] opens " + inventory.getTitle());
        for (int i = 0; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) != null) {
                System.out.println("  " + i + ": " + inventory.getItem(i));
            }
        }
    }

    public void closeInventory() {
        if (open != null) {
            System.out.println("[" + name + "] closes " + open.getTitle());
        }
        open = null;
    }

    public void addPotionEffect(PotionEffect effect) {
        effects.add(effect);
        System.out.println("[" + name + "] effect " + effect);
    }
}
