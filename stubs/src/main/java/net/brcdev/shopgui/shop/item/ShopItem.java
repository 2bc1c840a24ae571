// Stand-in for ShopGUI+'s ShopItem: a unit sell price.
package net.brcdev.shopgui.shop.item;

public class ShopItem {
    private final double sellPrice;

    public ShopItem(double sellPrice) { this.sellPrice = sellPrice; }

    public double getSellPriceForAmount(int amount) { return sellPrice * amount; }
}
