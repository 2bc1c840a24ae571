// Stand-in for UltimateStacker; it merges nothing, so an item entity holds its stack's amount.
package com.songoda.ultimatestacker;

import org.bukkit.entity.Item;

public class UltimateStacker {
    public static int getActualItemAmount(Item item) { return item.getItemStack().getAmount(); }
}
