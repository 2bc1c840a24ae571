package io.obrilin.advancedsellportals.listeners;

import io.obrilin.advancedsellportals.AdvancedSellPortals;
import io.obrilin.advancedsellportals.sellportal.SellPortal;
import io.obrilin.advancedsellportals.utils.FormatUtils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Bukkit Listeners for players clicking portals.
 */
public class InteractListeners implements Listener {
    private final AdvancedSellPortals instance;

    public InteractListeners(final AdvancedSellPortals instance) {
        this.instance = instance;
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        // Checked first, because getSellBlock creates and persists a portal where none is.
        if (!instance.getSellBlockManager().isSellBlock(event.getClickedBlock().getLocation())) return;

        final Player player = event.getPlayer();
        final SellPortal sellBlock = instance.getSellBlockManager().getSellBlock(event.getClickedBlock());

        // The owner, a member or a player in bypass opens the overview.
        if (player.getUniqueId().equals(sellBlock.getOwner()) || sellBlock.getMembers().contains(player.getUniqueId())
                || instance.getDataManager().getBypassList().contains(player.getUniqueId())) {
            sellBlock.overview(instance.getGuiManager(), player);
        } else {
            FormatUtils.sendPrefixedMessage("System.NoAccess", player);
        }
    }
}
