/*
 * Shows a five-row menu for one sell portal, with its level description, upgrade buttons,
 * settings, statistics and a remove button. The constructor starts a repeating task before the
 * first build, and the task rebuilds the menu every five ticks while anyone is viewing it, so
 * values stay current. Closing the menu cancels that task through the stored task id. Each build
 * also saves the portal through the data manager and records the viewer as the last opener.
 */
package io.obrilin.advancedsellportals.guis;

import io.obrilin.advancedsellportals.AdvancedSellPortals;
import io.obrilin.advancedsellportals.sellportal.CostType;
import io.obrilin.advancedsellportals.sellportal.SellPortal;
import io.obrilin.advancedsellportals.sellportal.level.Level;
import io.obrilin.advancedsellportals.utils.FormatUtils;
import io.obrilin.advancedsellportals.utils.SellBlockUtils;
import io.obrilin.slimecore.compatibility.CompatibleMaterial;
import io.obrilin.slimecore.gui.Gui;
import io.obrilin.slimecore.gui.GuiUtils;
import io.obrilin.slimecore.utils.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SellBlockGui extends Gui {

    private final AdvancedSellPortals instance;
    private final SellPortal sellBlock;
    private final Player player;
    /**
     * Scheduler id of the refresh task, kept so the close handler can cancel it.
     */
    private int task;

    public SellBlockGui(AdvancedSellPortals instance, SellPortal sellBlock, Player player) {
        this.instance = instance;
        this.sellBlock = sellBlock;
        this.player = player;

        setRows(5);
        setTitle(TextUtils.formatText(AdvancedSellPortals.getInstance().getMessageConfig().getString("Gui.Title")));

        runTask();
        constructGui();

        // Without this cancel, the repeating task would keep running after the menu is closed.
        setOnClose(action -> {
            Bukkit.getScheduler().cancelTask(task);
        });
    }

    private void constructGui() {
        ItemStack grayBorder = GuiUtils.getBorderItem(CompatibleMaterial.GRAY_STAINED_GLASS_PANE.getItem());
        ItemStack greenBorder = GuiUtils.getBorderItem(CompatibleMaterial.GREEN_STAINED_GLASS_PANE.getItem());
        ItemStack limeBorder = GuiUtils.getBorderItem(CompatibleMaterial.LIME_STAINED_GLASS_PANE.getItem());

        //BORDER ITEMS
        setDefaultItem(grayBorder);
        // Border panes are mirrored across both axes, so each fill colours matching corner slots
        // in all four corners.
        mirrorFill(0, 0, true, true, greenBorder);
        mirrorFill(0, 1, true, true, limeBorder);
        mirrorFill(1, 0, true, true, limeBorder);

        Level level = sellBlock.getLevel();
        // Null when the current level is the highest or above; otherwise the next number, so with
        // a highest level of 5 and a current level of 3 the next level is 4.
        Level nextLevel = instance.getLevelManager().getHighestLevel().getLevel() > level.getLevel() ? instance.getLevelManager().getLevel(level.getLevel() + 1) : null;

        //SELL BLOCK DESCRIPTION ITEM
        ItemStack item = new ItemStack(CompatibleMaterial.END_PORTAL_FRAME.getMaterial(), 1);
        ItemMeta itemMeta = item.getItemMeta();
        itemMeta.setDisplayName(TextUtils.formatText(AdvancedSellPortals.getInstance().getMessageConfig().getString("Gui.Description.Level").replaceAll("%level%", String.valueOf(level.getLevel()))));
        List<String> lore = level.getDescription();
        // When upgrades are allowed the lore gets a blank line, then either the maxed message or
        // the next level's heading and description.
        if (instance.getMainConfig().getBoolean("System.Upgrade.Allow")) {
            lore.add("");
            if (nextLevel == null) {
                lore.add(TextUtils.formatText(AdvancedSellPortals.getInstance().getMessageConfig().getString("Gui.Description.Maxed")));
            } else {
                lore.add(TextUtils.formatText(AdvancedSellPortals.getInstance().getMessageConfig().getString("Gui.Description.Next-Level").replaceAll("%level%", String.valueOf(nextLevel.getLevel()))));
                lore.addAll(nextLevel.getDescription());
            }
        }
        itemMeta.setLore(lore);
        item.setItemMeta(itemMeta);

        //SELL BLOCK STATS ITEM
        ItemStack stats = new ItemStack(CompatibleMaterial.CLOCK.getMaterial(), 1);
        ItemMeta statsMeta = item.getItemMeta();
        statsMeta.setDisplayName(TextUtils.formatText(AdvancedSellPortals.getInstance().getMessageConfig().getString("Gui.Stats.Title")));
        List<String> statsLore = new ArrayList<>();
        statsLore.add(TextUtils.formatText(AdvancedSellPortals.getInstance().getMessageConfig().getString("Gui.Stats.Profit").replaceAll("%profit%", FormatUtils.formatStats(sellBlock.getTotalProfit()))));
        statsLore.add(TextUtils.formatText(AdvancedSellPortals.getInstance().getMessageConfig().getString("Gui.Stats.Items-Sold").replaceAll("%items_sold%", FormatUtils.formatStats(sellBlock.getItemsSold()))));
        statsMeta.setLore(statsLore);
        stats.setItemMeta(statsMeta);

        //UPGRADES
        if (instance.getMainConfig().getBoolean("System.Upgrade.Allow")) {
            // A Cost-XP of -1 on the current level hides this upgrade button.
            if (instance.getMainConfig().getBoolean("System.Upgrade.XP") && level.getCostXP() != -1) {
                setButton(1, 2, GuiUtils.createButtonItem(
                        CompatibleMaterial.EXPERIENCE_BOTTLE,
                        TextUtils.formatText(AdvancedSellPortals.getInstance().getMessageConfig().getString("Gui.Upgrade.EXP")),
                        new String[]{nextLevel != null ?
                                TextUtils.formatText(AdvancedSellPortals.getInstance().getMessageConfig().getString("Gui.Upgrade.EXP-Cost").replaceAll("%cost%", FormatUtils.formatEconomy(nextLevel.getCostXP()))) :
                                TextUtils.formatText(AdvancedSellPortals.getInstance().getMessageConfig().getString("Gui.Description.Maxed"))}),
                        (event) ->
                        {
                            // After an upgrade attempt the portal's overview is opened again so
                            // the menu shows the resulting level.
                            sellBlock.upgrade(player, CostType.EXPERIENCE);
                            sellBlock.overview(guiManager, player);
                        });
            }
            // A Cost-ECO of -1 on the current level hides the money upgrade button.
            if (instance.getMainConfig().getBoolean("System.Upgrade.Economy") && level.getCostEco() != -1) {
                setButton(1, 6, GuiUtils.createButtonItem(
                        CompatibleMaterial.GOLD_INGOT,
                        TextUtils.formatText(AdvancedSellPortals.getInstance().getMessageConfig().getString("Gui.Upgrade.Money")),
                        new String[]{nextLevel != null ?
                                TextUtils.formatText(AdvancedSellPortals.getInstance().getMessageConfig().getString("Gui.Upgrade.Money-Cost").replaceAll("%cost%", FormatUtils.formatEconomy(nextLevel.getCostEco()))) :
                                TextUtils.formatText(AdvancedSellPortals.getInstance().getMessageConfig().getString("Gui.Description.Maxed"))}),
                        (event) ->
                        {
                            // Same flow as the experience button, paid with the economy cost type.
                            sellBlock.upgrade(player, CostType.ECONOMY);
                            sellBlock.overview(guiManager, player);
                        });
            }
        }

        //SETTINGS
        List<String> settingsLore = TextUtils.formatText(AdvancedSellPortals.getInstance().getMessageConfig().getStringList("Gui.Settings.Lore"));
        // Settings open through the plugin's GUI manager for whoever clicked, taken from the
        // event.
        setButton(3, 3,
                GuiUtils.createButtonItem(CompatibleMaterial.COMPASS.getItem(),
                        TextUtils.formatText(AdvancedSellPortals.getInstance().getMessageConfig().getString("Gui.Settings.Title")), settingsLore),
                (event) -> sellBlock.settingsOverview(instance.getGuiManager(), event.player));

        //STATS
        setItem(3, 5, stats);

        //REMOVE
        List<String> removeLore = TextUtils.formatText(AdvancedSellPortals.getInstance().getMessageConfig().getStringList("Gui.Remove.Lore"));
        // Slot 44 is the last slot of a five-row menu, the bottom-right corner.
        setButton(44,
                GuiUtils.createButtonItem(CompatibleMaterial.BARRIER.getItem(),
                        TextUtils.formatText(AdvancedSellPortals.getInstance().getMessageConfig().getString("Gui.Remove.Title")), removeLore),
                (event) ->
                {
                    // The returned item matches the portal's current level, so the level carries
                    // over when the portal is placed again.
                    ItemStack itemStack = SellBlockUtils.newSellBlockItem(level);
                    HashMap<Integer, ItemStack> leftOver = player.getInventory().addItem(new ItemStack(itemStack));
                    // addItem returns the stacks that did not fit; any leftover means a full
                    // inventory, so the item is dropped at the portal's location and the player is
                    // told.
                    if (!leftOver.isEmpty()) {
                        player.getWorld().dropItem(sellBlock.getLocation(), itemStack);
                        FormatUtils.sendPrefixedMessage("System.Remove.InventoryFull", player);
                    }
                    close();
                    // The menu is closed before the portal block is set to air.
                    sellBlock.getWorld().getBlockAt(sellBlock.getLocation()).setType(CompatibleMaterial.AIR.getMaterial());
                });


        // Saving runs on every build, including each five-tick refresh, so stats in the file track
        // the open menu.
        instance.getDataManager().updateSellBlock(sellBlock);

        setItem(13, item);
        // The opener is set after the save above, so it reaches the file on the next rebuild or
        // update.
        sellBlock.setLastOpener(player.getUniqueId());
    }

    private void runTask() {
        // Delay and period are both 5 ticks, a quarter second at 20 ticks per second.
        task = Bukkit.getScheduler().scheduleSyncRepeatingTask(instance, () ->
        {
            // Rebuilding is skipped while nobody has the inventory open.
            if (inventory.getViewers().size() != 0) {
                constructGui();
            }
        }, 5L, 5L);
    }

}
