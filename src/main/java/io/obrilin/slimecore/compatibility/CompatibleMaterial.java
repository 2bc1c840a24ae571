package io.obrilin.slimecore.compatibility;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * The materials the plug-ins name, each tied to the server's material of the same name.
 */
public enum CompatibleMaterial {
    AIR, BARRIER, CLOCK, COBBLESTONE, COMPASS, DIAMOND, END_PORTAL_FRAME, EXPERIENCE_BOTTLE, GOLD_INGOT,
    GRAY_STAINED_GLASS_PANE, GREEN_STAINED_GLASS_PANE, IRON_INGOT, LAVA_BUCKET, LIME_STAINED_GLASS_PANE,
    PLAYER_HEAD, WHEAT;

    public Material getMaterial() {
        return Material.valueOf(name());
    }

    public ItemStack getItem() {
        return new ItemStack(getMaterial());
    }

    /**
     * @return the constant of the item's material, or null when there is none.
     */
    public static CompatibleMaterial getMaterial(ItemStack item) {
        for (CompatibleMaterial material : values()) {
            if (material.name().equals(item.getType().name())) {
                return material;
            }
        }
        return null;
    }
}
