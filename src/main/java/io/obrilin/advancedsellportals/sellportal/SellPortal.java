package io.obrilin.advancedsellportals.sellportal;

import io.obrilin.advancedsellportals.AdvancedSellPortals;
import io.obrilin.advancedsellportals.guis.SellBlockGui;
import io.obrilin.advancedsellportals.guis.SellBlockSettingsGui;
import io.obrilin.advancedsellportals.sellportal.level.Level;
import io.obrilin.advancedsellportals.utils.FormatUtils;
import io.obrilin.slimecore.economy.EconomyManager;
import io.obrilin.slimecore.gui.GuiManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * A sell portal at one block: its level, who owns it and who is paid, and what it has sold.
 */
public class SellPortal {

    private final Location location;
    private int id;
    private Level level;
    private UUID owner;
    private UUID lastOpener;
    private UUID moneyTo;
    private UUID expTo;
    private double totalProfit;
    private int itemsSold;
    private boolean clearWorthless;
    private double unclaimedProfit;
    private int unclaimedExp;
    private final List<UUID> members = new ArrayList<>();

    public SellPortal(Location location) {
        this.location = location;
    }

    /**
     * Raises the portal to the next level of the table, paying that level's Cost-XP in experience
     * levels or its Cost-ECO through the economy.
     */
    public void upgrade(Player player, CostType costType) {
        AdvancedSellPortals instance = AdvancedSellPortals.getInstance();
        if (!instance.getLevelManager().isLevel(level.getLevel() + 1)) {
            FormatUtils.sendPrefixedMessage("System.Upgrade.Maxed", player);
            return;
        }
        Level nextLevel = instance.getLevelManager().getLevel(level.getLevel() + 1);

        if (costType == CostType.EXPERIENCE) {
            if (player.getLevel() < nextLevel.getCostXP()) {
                FormatUtils.sendPrefixedMessage("System.Upgrade.NotEnoughXP", player);
                return;
            }
            player.setLevel(player.getLevel() - nextLevel.getCostXP());
        } else if (!EconomyManager.withdrawBalance(player, nextLevel.getCostEco())) {
            FormatUtils.sendPrefixedMessage("System.Upgrade.NotEnoughMoney", player);
            return;
        }

        level = nextLevel;
        instance.getDataManager().updateSellBlock(this);
        FormatUtils.sendPrefixedMessage(instance.getMessageConfig().getString("System.Upgrade.Success")
                .replaceAll("%level%", String.valueOf(level.getLevel())), player);
    }

    public void overview(GuiManager guiManager, Player player) {
        guiManager.showGUI(player, new SellBlockGui(AdvancedSellPortals.getInstance(), this, player));
    }

    public void settingsOverview(GuiManager guiManager, Player player) {
        guiManager.showGUI(player, new SellBlockSettingsGui(AdvancedSellPortals.getInstance(), this, player));
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public int getX() {
        return location.getBlockX();
    }

    public int getY() {
        return location.getBlockY();
    }

    public int getZ() {
        return location.getBlockZ();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public UUID getOwner() {
        return owner;
    }

    public void setOwner(UUID owner) {
        this.owner = owner;
    }

    public UUID getLastOpener() {
        return lastOpener;
    }

    public void setLastOpener(UUID lastOpener) {
        this.lastOpener = lastOpener;
    }

    public UUID getMoneyTo() {
        return moneyTo;
    }

    public void setMoneyTo(UUID moneyTo) {
        this.moneyTo = moneyTo;
    }

    public UUID getExpTo() {
        return expTo;
    }

    public void setExpTo(UUID expTo) {
        this.expTo = expTo;
    }

    public double getTotalProfit() {
        return totalProfit;
    }

    public void setTotalProfit(double totalProfit) {
        this.totalProfit = totalProfit;
    }

    public int getItemsSold() {
        return itemsSold;
    }

    public void setItemsSold(int itemsSold) {
        this.itemsSold = itemsSold;
    }

    public boolean getClearWorthless() {
        return clearWorthless;
    }

    public void setClearWorthless(boolean clearWorthless) {
        this.clearWorthless = clearWorthless;
    }

    public double getUnclaimedProfit() {
        return unclaimedProfit;
    }

    public void setUnclaimedProfit(double unclaimedProfit) {
        this.unclaimedProfit = unclaimedProfit;
    }

    public int getUnclaimedExp() {
        return unclaimedExp;
    }

    public void setUnclaimedExp(int unclaimedExp) {
        this.unclaimedExp = unclaimedExp;
    }

    public List<UUID> getMembers() {
        return members;
    }

    public void addMember(UUID uuid) {
        members.add(uuid);
    }

    public void removeMember(UUID uuid) {
        members.remove(uuid);
    }
}
