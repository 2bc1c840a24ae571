package io.obrilin.advancedsellportals.utils;

import io.obrilin.advancedsellportals.sellportal.level.Level;
import io.obrilin.slimecore.compatibility.CompatibleMaterial;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SellBlockUtils {

    /**
     * One end portal frame named for the level, with the level's description as lore.
     */
    public static ItemStack newSellBlockItem(Level level) {
        ItemStack item = CompatibleMaterial.END_PORTAL_FRAME.getItem();
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(FormatUtils.formatName(level.getLevel(), true));
        meta.setLore(level.getDescription());
        item.setItemMeta(meta);
        return item;
    }
}
