package io.obrilin.slimecore.gui;

import io.obrilin.slimecore.compatibility.CompatibleMaterial;

import java.util.Arrays;
import java.util.List;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class GuiUtils {

    /**
     * The item without a name of its own, to fill a menu's border.
     */
    public static ItemStack getBorderItem(ItemStack item) {
        return createButtonItem(item, " ", List.of());
    }

    public static ItemStack createButtonItem(CompatibleMaterial material, String title, String[] lore) {
        return createButtonItem(material.getItem(), title, Arrays.asList(lore));
    }

    public static ItemStack createButtonItem(CompatibleMaterial material, int amount, String title, List<String> lore) {
        ItemStack item = material.getItem();
        item.setAmount(amount);
        return createButtonItem(item, title, lore);
    }

    public static ItemStack createButtonItem(ItemStack item, String title, List<String> lore) {
        ItemStack button = item.clone();
        ItemMeta meta = button.getItemMeta();
        meta.setDisplayName(title);
        meta.setLore(lore);
        button.setItemMeta(meta);
        return button;
    }
}
