// Stand-in for Bukkit's BlockPlaceEvent: fired with the block already placed.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends CancellableEvent {
    private final Block block;
    private final Player player;
    private final ItemStack itemInHand;

    /**
     * Bukkit's also carries the replaced state, placed-against block and hand.
     */
    public BlockPlaceEvent(Block placedBlock, Player thePlayer, ItemStack itemInHand) {
        this.block = placedBlock;
        this.player = thePlayer;
        this.itemInHand = itemInHand;
    }

    public Block getBlock() { return block; }

    public Player getPlayer() { return player; }

    public ItemStack getItemInHand() { return itemInHand; }
}
