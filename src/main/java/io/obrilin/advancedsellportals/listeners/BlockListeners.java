/*
 * Turns placed end portal frames into sell portals and handles their removal. A frame placed from
 * an item whose display name matches its level's formatted name is registered with the manager and
 * then stored. On a break, only the owner may remove a registered portal; it is unregistered and
 * deleted, and a level of at least 1 returns a portal item. Both handlers first replace the sell
 * handler when it reports it is not running, before any other check.
 */
package io.obrilin.advancedsellportals.listeners;

import io.obrilin.advancedsellportals.AdvancedSellPortals;
import io.obrilin.advancedsellportals.sellportal.SellPortal;
import io.obrilin.advancedsellportals.sellportal.SellPortalBuilder;
import io.obrilin.advancedsellportals.sellportal.SellPortalHandler;
import io.obrilin.advancedsellportals.sellportal.level.Level;
import io.obrilin.advancedsellportals.utils.FormatUtils;
import io.obrilin.advancedsellportals.utils.SellBlockUtils;
import io.obrilin.slimecore.compatibility.CompatibleMaterial;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Bukkit Listeners for Blocks with events such as placing and breaking.
 */
public class BlockListeners implements Listener {
    private final AdvancedSellPortals instance;

    public BlockListeners(final AdvancedSellPortals instance) {
        this.instance = instance;
    }

    /**
     * HIGHEST priority with ignoreCancelled means this runs after lower-priority listeners and is
     * skipped if one of them cancelled the placement.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onBlockPlace(BlockPlaceEvent event) {
        final Player player = event.getPlayer();

        // This runs on every placement, even for blocks that are not frames. A new handler cancels
        // this plugin's tasks and schedules a fresh sell runner.
        if (!instance.getSellBlockHandler().isRunning()) {
            instance.setSellBlockHandler(new SellPortalHandler(instance));
        }

        if (event.getBlock().getType() != CompatibleMaterial.END_PORTAL_FRAME.getMaterial()) return;

        final ItemStack item = event.getItemInHand().clone();

        if (!item.getItemMeta().hasDisplayName()) return;
        // The item's level is looked up and its formatted name must equal the display name
        // exactly. Any other named frame is placed without becoming a portal.
        if (!item.getItemMeta().getDisplayName().equals(FormatUtils.formatName(instance.getLevelManager().getLevel(item).getLevel(), true))) return;

        // The placer becomes owner, money and experience recipient, and last opener. The counters
        // start at zero and worthless items are kept.
        SellPortal sellBlock = instance.getSellBlockManager().addSellBlock(new SellPortalBuilder(event.getBlock())
                .setLevel(instance.getLevelManager().getLevel(item))
                .setOwner(player)
                .setMoneyTo(player.getUniqueId())
                .setExpTo(player.getUniqueId())
                .setLastOpener(player)
                .setClearWorthless(false)
                .setProfit(0)
                .setItemsSold(0).build());
        AdvancedSellPortals.getInstance().getDataManager().createSellBlock(sellBlock);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        final Block block = event.getBlock();

        if (!instance.getSellBlockHandler().isRunning()) {
            instance.setSellBlockHandler(new SellPortalHandler(instance));
        }

        if (event.getBlock().getType() != CompatibleMaterial.END_PORTAL_FRAME.getMaterial()) return;
        // Frames that are not registered portals break normally.
        if (!instance.getSellBlockManager().isSellBlock(event.getBlock().getLocation())) return;

        final SellPortal sellBlock = instance.getSellBlockManager().getSellBlock(block);
        final Level level = sellBlock.getLevel();

        if (event.getPlayer().getUniqueId().equals(sellBlock.getOwner())) {
            if (level.getLevel() >= 1) {
                // Cancelling stops the normal break, so the block is cleared by hand and only the
                // portal item is handed out. Below level 1 the event proceeds and the frame breaks
                // normally.
                event.setCancelled(true);

                final ItemStack itemStack = SellBlockUtils.newSellBlockItem(level);

                event.getBlock().setType(Material.AIR);

                // When System.Drop is true the item drops at the block; when false it goes into
                // the breaker's inventory.
                if (instance.getMainConfig().getBoolean("System.Drop")) {
                    event.getBlock().getLocation().getWorld().dropItemNaturally(event.getBlock().getLocation(), itemStack);
                } else {
                    event.getPlayer().getInventory().addItem(itemStack);
                }
            }
            // Block locations have whole coordinates, so this matches the rounded key the manager
            // stored.
            instance.getSellBlockManager().removeSellBlock(block.getLocation());
            instance.getDataManager().deleteSellBlock(sellBlock);
        } else {
            // Non-owners leave the block in place and get the configured message.
            event.setCancelled(true);
            FormatUtils.sendPrefixedMessage(instance.getMessageConfig().getString("System.OnlyOwnerCanRemove"), event.getPlayer());
        }
    }
}
