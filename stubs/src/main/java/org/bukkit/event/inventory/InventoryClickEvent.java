// Stand-in for the Bukkit server API, so the plug-in can run here.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

public class InventoryClickEvent extends Event {

    private final Player whoClicked;
    private final Inventory inventory;
    private final InventoryType.SlotType slotType;
    private final int rawSlot;

    /** rawSlot counts the open inventory's slots, then the player's own. */
    public InventoryClickEvent(Player whoClicked, Inventory inventory, InventoryType.SlotType slotType, int rawSlot) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.slotType = slotType;
        this.rawSlot = rawSlot;
    }

    public Player getWhoClicked() {
        return whoClicked;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public InventoryType.SlotType getSlotType() {
        return slotType;
    }

    public int getSlot() {
        // Player slots here are raw slot minus top size; Bukkit also moves hotbar slots to 0–8.
        return rawSlot < inventory.getSize() ? rawSlot : rawSlot - inventory.getSize();
    }

    public int getRawSlot() {
        return rawSlot;
    }
}
