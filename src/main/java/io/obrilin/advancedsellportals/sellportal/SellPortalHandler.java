/*
 * Periodically sells dropped items and collects experience orbs around every registered sell
 * portal. The constructor schedules sellBlockRunner as a repeating main-thread task. Each run
 * scans a box around each portal and prices item entities through ShopGUI+ or the config price
 * list. It then pays or stores the result for the money recipient, hands orbs to the experience
 * recipient, and saves after each stored change. Listeners read isRunning to decide whether to
 * build a new handler.
 */
package io.obrilin.advancedsellportals.sellportal;

import com.bgsoftware.wildstacker.api.WildStackerAPI;
import com.google.common.collect.Sets;
import com.songoda.ultimatestacker.UltimateStacker;

import io.obrilin.advancedsellportals.AdvancedSellPortals;
import io.obrilin.slimecore.compatibility.CompatibleMaterial;
import io.obrilin.slimecore.economy.EconomyManager;

import java.util.Set;

import net.brcdev.shopgui.ShopGuiPlusApi;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class SellPortalHandler {

    private AdvancedSellPortals instance;
	/**
	 * True only while one entity is being handled; it is reset after each entity and on each early
	 * exit from an entity.
	 */
	boolean isRunning = false;

    public SellPortalHandler(AdvancedSellPortals instance) {
        this.instance = instance;

        // Cancels every task this plugin scheduled, including the runner of any earlier handler.
        Bukkit.getScheduler().cancelTasks(instance);

        // Starts at once and repeats every System.Tick server ticks on the main thread.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(instance,
                this::sellBlockRunner,
                0L,
                instance.getMainConfig().getInt("System.Tick"));
    }

    private void sellBlockRunner() {
        // The loop walks a snapshot of the portals, while the emptiness check reads the live map.
        Set<SellPortal> sellBlocks = Sets.newConcurrentHashSet(instance.getSellBlockManager().getSellBlocks().values());
        if (instance.getSellBlockManager().getSellBlocks().size() == 0) {
            return;
        }
        for (SellPortal sellBlock : sellBlocks) {
            // The box extends the level's range on X and Z, and 200 blocks on Y, to each side of
            // the portal.
            for (Entity entity : sellBlock.getWorld().getNearbyEntities(sellBlock.getLocation(), sellBlock.getLevel().getRange(), 200, sellBlock.getLevel().getRange())) {
                if (entity == null) {
                    // This ends the whole pass, not only this portal's turn.
                    return;
                }

                isRunning = true;

                if (entity instanceof Item) {
                	OfflinePlayer player = Bukkit.getOfflinePlayer(sellBlock.getMoneyTo());
                    Location location = sellBlock.getLocation().clone();

                    // A portal whose block is no longer an end frame is unregistered and deleted,
                    // and its remaining entities are left untouched.
                    if (location == null || location.getBlock().getType() != CompatibleMaterial.END_PORTAL_FRAME.getMaterial()) {
                        instance.getDataManager().deleteSellBlock(sellBlock);
                        isRunning = false;
                        break;
                    }

                    // Shifting by 4 gives chunk coordinates and floors negatives: block X 37 is
                    // chunk 2, and block X -1 is chunk -1.
                    int x = location.getBlockX() >> 4;
                    int z = location.getBlockZ() >> 4;

                    // An unloaded chunk ends this portal's turn; the pass goes on with the next portal.
                    if (!location.getWorld().isChunkLoaded(x, z)) {
                        isRunning = false;
                        break;
                    }

                    final Item item = (Item) entity;
                    final ItemStack itemStack = item.getItemStack();

                    // Stacker plugins are tried in this order, and the first enabled one supplies
                    // the stacked count.
                    int amount;
                    if (instance.isWildStackerEnabled()) {
                        amount = WildStackerAPI.getItemAmount(item);
                    } else if (instance.isUltimateStackerEnabled()) {
                        amount = UltimateStacker.getActualItemAmount(item);
                    } else if (instance.isRoseStackerEnabled()) {
                        amount = instance.getRsAPI().getStackedItem(item).getStackSize();
                    } else {
                        amount = item.getItemStack().getAmount();
                    }

                    double price;
                    // ShopGUI+ pricing is used only when it is enabled and the money recipient is
                    // online; any exception prices the stack at 0.
                    if (AdvancedSellPortals.getInstance().getMainConfig().getBoolean("System.ShopGuiPlus") && player.isOnline()) {
                        try {
                            price = ShopGuiPlusApi.getItemStackShopItem(
                                    Bukkit.getOnlinePlayers().stream().findFirst().get(), //It needs a player so give it some random one but send money to the owner again
                                    itemStack).getSellPriceForAmount(amount);
                        } catch (Exception ignored) {
                            price = 0;
                        }
                    } else {
                        // Each entry is NAME:price, and the first whose name matches the item's
                        // material wins. Its price is multiplied by the amount, so NAME:2.5 with 4
                        // items gives 10.0; with no match the price is 0.
                        price = AdvancedSellPortals.getInstance().getMainConfig().getStringList("Prices")
                                .stream()
                                .filter(v -> CompatibleMaterial.valueOf(v.split(":")[0]) == CompatibleMaterial.getMaterial(itemStack))
                                .findFirst()
                                .map(s -> Double.valueOf(s.split(":")[1]) * amount)
                                .orElse(0D);
                    }
                    // Offline recipients accumulate unclaimed profit, which the join listener pays
                    // out later.
                    if (!player.isOnline()) {
                        sellBlock.setUnclaimedProfit(sellBlock.getUnclaimedProfit() + price);
                    } else {
                        EconomyManager.deposit(player, price);
                    }
                    sellBlock.setTotalProfit(sellBlock.getTotalProfit() + price);
                    // Items are counted and removed only at a nonzero price. Worthless items are
                    // removed only when clearWorthless is set; otherwise they stay to be priced
                    // again on the next run.
                    if (price != 0) {
                        sellBlock.setItemsSold(sellBlock.getItemsSold() + amount);
                        entity.remove();
                    } else if (sellBlock.getClearWorthless()){
                        entity.remove();
                    }
                    // Every item entity, even an unsold one, leads to a portal update and a data
                    // file save.
                    instance.getDataManager().updateSellBlock(sellBlock);
                    instance.getDataFileRaw().save();
                } else if (entity instanceof ExperienceOrb && sellBlock.getLevel().isCollectXP()) {
                	OfflinePlayer player = Bukkit.getOfflinePlayer(sellBlock.getExpTo());
                    if (!player.isOnline()) {
                        // Offline experience is stored and saved, while online players get it
                        // directly; the orb is removed either way.
                        sellBlock.setUnclaimedExp(sellBlock.getUnclaimedExp() + ((ExperienceOrb) entity).getExperience());
                        instance.getDataManager().updateSellBlock(sellBlock);
                        instance.getDataFileRaw().save();
                    } else {
                        player.getPlayer().giveExp(((ExperienceOrb) entity).getExperience());
                    }
                    entity.remove();
                }
                isRunning = false;
            }
        }
    }

    public boolean isRunning() {
        return isRunning;
    }
}
