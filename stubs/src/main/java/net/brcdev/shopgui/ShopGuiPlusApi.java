// Stand-in for ShopGUI+'s API: unit sell prices by material, from a table the host or a test fills.
package net.brcdev.shopgui;

import java.util.HashMap;
import java.util.Map;

import net.brcdev.shopgui.shop.item.ShopItem;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class ShopGuiPlusApi {
    /** Host side. */
    public static final Map<Material, Double> SELL_PRICES = new HashMap<>();

    /** Null for an item no shop sells. */
    public static ShopItem getItemStackShopItem(Player player, ItemStack item) {
        Double price = SELL_PRICES.get(item.getType());
        return price == null ? null : new ShopItem(price);
    }
}
