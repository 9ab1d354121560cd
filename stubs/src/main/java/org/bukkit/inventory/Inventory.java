// Stand-in for the Bukkit server API, so the plug-in can run here.
package org.bukkit.inventory;

public class Inventory {

    private final ItemStack[] items;
    private final String title;

    public Inventory(int size, String title) {
        items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return items.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    /**
     * Unlike Bukkit, which merges stacks and returns leftovers, each item takes the first empty
     * slot or is dropped when full.
     */
    public void addItem(ItemStack... add) {
        for (ItemStack item : add) {
            for (int i = 0; i < items.length; i++) {
                if (items[i] == null) {
                    items[i] = item;
                    System.out.println("[" + title + "] + " + item);
                    break;
                }
            }
        }
    }

    public void removeItem(ItemStack... remove) {
        for (ItemStack item : remove) {
            for (int i = 0; i < items.length; i++) {
                if (item.equals(items[i])) {
                    items[i] = null;
                    System.out.println("[" + title + "] - " + item);
                    break;
                }
            }
        }
    }
}
