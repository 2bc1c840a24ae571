// Stand-in for Bukkit's ItemStack: a material, an amount and a meta.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Stacks compare by identity; Bukkit's equals checks amount and similarity.
 */
public class ItemStack implements Cloneable {
    private final Material type;
    private int amount;
    private ItemMeta meta;

    public ItemStack(Material type) { this(type, 1); }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public ItemStack(ItemStack stack) {
        this(stack.type, stack.amount);
        this.meta = stack.getItemMeta();
    }

    public Material getType() { return type; }

    public int getAmount() { return amount; }

    public void setAmount(int amount) { this.amount = amount; }

    /** A copy; setItemMeta stores the changes. */
    public ItemMeta getItemMeta() {
        return meta != null ? meta.clone() : type == Material.PLAYER_HEAD ? new SkullMeta() : new ItemMeta();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        meta = itemMeta == null ? null : itemMeta.clone();
        return true;
    }

    /**
     * A null argument throws here; Bukkit returns false.
     */
    public boolean isSimilar(ItemStack stack) { return stack.type == type && Objects.equals(stack.getItemMeta(), getItemMeta()); }

    @Override
    public ItemStack clone() { return new ItemStack(this); }
}
