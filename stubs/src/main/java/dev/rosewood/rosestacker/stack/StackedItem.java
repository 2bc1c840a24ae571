// Stand-in for RoseStacker's StackedItem: the stack of one item entity.
package dev.rosewood.rosestacker.stack;

import org.bukkit.entity.Item;

public class StackedItem {
    private final Item item;

    public StackedItem(Item item) { this.item = item; }

    public int getStackSize() { return item.getItemStack().getAmount(); }
}
