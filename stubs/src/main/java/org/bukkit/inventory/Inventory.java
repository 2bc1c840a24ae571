// Stand-in for Bukkit's Inventory: slots of item stacks, its holder and its viewers.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Bukkit's Inventory is an interface, made through Bukkit.createInventory.
 */
public class Inventory {
    private final InventoryHolder holder;
    private final ItemStack[] contents;
    private final List<Player> viewers = new ArrayList<>();

    public Inventory(InventoryHolder holder, int size) {
        this.holder = holder;
        this.contents = new ItemStack[size];
    }

    public int getSize() { return contents.length; }

    public ItemStack getItem(int index) { return contents[index]; }

    public void setItem(int index, ItemStack item) { contents[index] = item; }

    /** Tops up similar stacks to 64, then fills empty slots; returns what did not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftOver = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int amount = items[i].getAmount();
            for (int slot = 0; slot < contents.length && amount > 0; slot++) {
                if (contents[slot] != null && contents[slot].isSimilar(items[i])) amount = fill(slot, amount);
            }
            for (int slot = 0; slot < contents.length && amount > 0; slot++) {
                if (contents[slot] == null) {
                    contents[slot] = items[i].clone();
                    contents[slot].setAmount(0);
                    amount = fill(slot, amount);
                }
            }
            if (amount > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(amount);
                leftOver.put(i, rest);
            }
        }
        return leftOver;
    }

    private int fill(int slot, int amount) {
        // The cap is the same for every material here; Bukkit uses each item's own maximum stack
        // size, such as 16 or 1.
        int moved = Math.min(amount, 64 - contents[slot].getAmount());
        contents[slot].setAmount(contents[slot].getAmount() + moved);
        return amount - moved;
    }

    public List<Player> getViewers() { return viewers; }

    public InventoryHolder getHolder() { return holder; }
}
