/*
 * Pays out earnings that sell portals stored while their recipient was offline, once that
 * recipient joins. For each portal routed to the joining player, pending money is deposited or
 * pending experience is given. The player is then told the amount, and the pending value is zeroed
 * and saved.
 */
package io.obrilin.advancedsellportals.listeners;

import com.google.common.collect.Sets;

import io.obrilin.advancedsellportals.AdvancedSellPortals;
import io.obrilin.advancedsellportals.sellportal.SellPortal;
import io.obrilin.advancedsellportals.utils.FormatUtils;
import io.obrilin.slimecore.economy.EconomyManager;

import java.util.Set;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListeners implements Listener {
    private final AdvancedSellPortals instance;

    public PlayerListeners(final AdvancedSellPortals instance) {
        this.instance = instance;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Copying the values lets the loop run on a snapshot while portals are updated.
        Set<SellPortal> sellBlocks = Sets.newConcurrentHashSet(instance.getSellBlockManager().getSellBlocks().values());

        for (SellPortal sellBlock: sellBlocks) {
            if (sellBlock.getMoneyTo().equals(event.getPlayer().getUniqueId()) && sellBlock.getUnclaimedProfit() != 0) {
                EconomyManager.deposit(event.getPlayer(), sellBlock.getUnclaimedProfit());

                // %amount% becomes the raw double, so a pending 10 is shown as 10.0.
                FormatUtils.sendPrefixedMessage(instance.getMessageConfig().getString("System.Join.Money").replaceAll("%amount%", String.valueOf(sellBlock.getUnclaimedProfit())), event.getPlayer());

                // The value is zeroed before saving so the same profit is not paid again on the
                // next join.
                sellBlock.setUnclaimedProfit(0);
                instance.getDataManager().updateSellBlock(sellBlock);
            } else if (sellBlock.getExpTo().equals(event.getPlayer().getUniqueId()) && sellBlock.getUnclaimedExp() != 0) {
                event.getPlayer().giveExp(sellBlock.getUnclaimedExp());

                FormatUtils.sendPrefixedMessage(instance.getMessageConfig().getString("System.Join.EXP").replaceAll("%amount%", String.valueOf(sellBlock.getUnclaimedExp())), event.getPlayer());

                sellBlock.setUnclaimedExp(0);
                instance.getDataManager().updateSellBlock(sellBlock);
            }
        }
    }

}
