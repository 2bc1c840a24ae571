// Stand-in for RoseStacker's API; it merges nothing, so each item entity is a stack of its own.
package dev.rosewood.rosestacker.api;

import dev.rosewood.rosestacker.stack.StackedItem;

import org.bukkit.entity.Item;

public class RoseStackerAPI {
    private static final RoseStackerAPI INSTANCE = new RoseStackerAPI();

    public static RoseStackerAPI getInstance() { return INSTANCE; }

    public StackedItem getStackedItem(Item item) { return new StackedItem(item); }
}
