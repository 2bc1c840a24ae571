// Stand-in for WildStacker's API; it merges nothing, so an item entity holds its stack's amount.
package com.bgsoftware.wildstacker.api;

import org.bukkit.entity.Item;

public class WildStackerAPI {
    public static int getItemAmount(Item item) { return item.getItemStack().getAmount(); }
}
