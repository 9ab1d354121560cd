// Stand-in for the Bukkit server API, so the plug-in can run here.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {

    private int held;

    public PlayerInventory(String name) {
        super(36, name);
    }

    public void setHeldItemSlot(int slot) {
        // No 0–8 check; Bukkit rejects other slots.
        held = slot;
    }

    public ItemStack getItemInHand() {
        return getItem(held) == null ? new ItemStack(Material.AIR) : getItem(held);
    }

    public void setItemInHand(ItemStack item) {
        setItem(held, item);
    }
}
