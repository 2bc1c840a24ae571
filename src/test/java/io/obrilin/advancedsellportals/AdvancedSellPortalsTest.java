package io.obrilin.advancedsellportals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.obrilin.advancedsellportals.guis.SellBlockGui;
import io.obrilin.advancedsellportals.guis.SellBlockSettingsGui;
import io.obrilin.advancedsellportals.sellportal.SellPortal;
import io.obrilin.slimecore.utils.TextUtils;

import java.io.File;
import java.nio.file.Files;

import net.brcdev.shopgui.ShopGuiPlusApi;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.MemoryEconomy;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in in the stand-in server, as the example host does, and drives it from the server's side.
 */
class AdvancedSellPortalsTest {

    @TempDir
    File folder;
    Server server;
    World world;
    MemoryEconomy economy = new MemoryEconomy();
    AdvancedSellPortals plugin;
    Player owner;
    Player friend;
    Block block;

    @BeforeEach
    void start() throws Exception {
        server = new Server(new File(folder, "plugins"));
        world = server.createWorld("world");
        server.getServicesManager().register(Economy.class, economy);
        enable();
        owner = server.join("Owner");
        friend = server.join("Friend");
        block = world.getBlockAt(0, 64, 0);
    }

    void enable() throws Exception {
        plugin = (AdvancedSellPortals) server.loadPlugin();
        server.tick(31);
    }

    void restart() throws Exception {
        server.disablePlugin(plugin);
        enable();
    }

    void call(Event event) {
        server.getPluginManager().callEvent(event);
    }

    void command(Player sender, String line) {
        sender.setOp(true);
        server.dispatchCommand(sender, line);
        sender.setOp(false);
    }

    /** Gives the player a portal item with /asp give and places it at the block. */
    void place(Player player, int level) {
        command(player, "asp give " + player.getName() + " " + level);
        ItemStack item = player.getInventory().getItem(0);
        player.getInventory().setItem(0, null);
        block.setType(Material.END_PORTAL_FRAME);
        call(new BlockPlaceEvent(block, player, item));
    }

    SellPortal portal() {
        return plugin.getSellBlockManager().getSellBlocks().values().iterator().next();
    }

    void drop(Material material, int amount) {
        world.dropItem(new Location(world, 1, 64, 1), new ItemStack(material, amount));
    }

    void rightClick(Player player) {
        call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
    }

    void click(Player player, int slot, ClickType type) {
        call(new InventoryClickEvent(player, player.getOpenInventory(), slot, type));
    }

    int count(Player player, Material material) {
        int amount = 0;
        for (int slot = 0; slot < player.getInventory().getSize(); slot++) {
            ItemStack item = player.getInventory().getItem(slot);
            amount += item != null && item.getType() == material ? item.getAmount() : 0;
        }
        return amount;
    }

    String lastMessage(Player player) {
        return ChatColor.stripColor(player.received.get(player.received.size() - 1));
    }

    /** The message under the key of messages.yml, as sendPrefixedMessage sends it, without colours. */
    String prefixed(String key) {
        return ChatColor.stripColor(TextUtils.formatText(plugin.getMessageConfig().getString("Prefix") + plugin.getMessageConfig().getString(key)));
    }

    YamlConfiguration data() {
        return YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "data.yml"));
    }

    @Test
    void startWritesTheFilesAndARestartKeepsThePortals() throws Exception {
        for (String name : new String[]{"config.yml", "messages.yml", "data.yml"}) {
            assertTrue(new File(folder, "plugins/AdvancedSellPortals/" + name).isFile(), name);
        }
        place(owner, 2);
        plugin.getDataManager().addMember(portal(), friend.getUniqueId());
        drop(Material.DIAMOND, 2);
        server.tick(20);

        restart();
        SellPortal portal = portal();
        assertEquals(owner.getUniqueId(), portal.getOwner());
        assertTrue(portal.getMembers().contains(friend.getUniqueId()));
        assertEquals(2, portal.getLevel().getLevel());
        assertEquals(200, portal.getTotalProfit());
        assertEquals(2, portal.getItemsSold());
    }

    @Test
    void aspListsTheSubCommands() {
        server.dispatchCommand(owner, "asp");
        assertTrue(owner.received.stream().anyMatch(line -> ChatColor.stripColor(line)
                .equals("/asp give <player> <level> [amount] - Command to give a player a sellblock")));
    }

    @Test
    void giveFillsTheInventoryAndTellsBothSides() {
        command(friend, "asp give Owner 2 3");
        assertEquals(3, owner.getInventory().getItem(0).getAmount());
        assertEquals(plugin.getLevelManager().getLevel(2), plugin.getLevelManager().getLevel(owner.getInventory().getItem(0)));
        assertTrue(lastMessage(friend).contains("Gave Owner 3 portal(s) of level 2"));
        assertTrue(lastMessage(owner).contains("You received 3 portal(s) of level 2"));
    }

    @Test
    @Timeout(value = 10, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void giveAnswersWrongArgumentsAndRefusesWithoutPermission() {
        command(friend, "asp give Owner");
        assertTrue(lastMessage(friend).endsWith("Syntax error"));
        command(friend, "asp give Nobody 1");
        assertTrue(lastMessage(friend).endsWith("That username does not exist, or the user is not online!"));
        command(friend, "asp give Owner 9");
        assertTrue(lastMessage(friend).endsWith("Not a valid level... The current valid levels are: 1-3."));
        command(friend, "asp give Owner 1 -1");
        server.dispatchCommand(friend, "asp give Owner 1");
        assertEquals("You do not have permission to do that.", lastMessage(friend));
        assertEquals(0, count(owner, Material.END_PORTAL_FRAME));
    }

    @Test
    void reloadRereadsTheFiles() throws Exception {
        File config = new File(plugin.getDataFolder(), "config.yml");
        Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("Level-3:", "Level-4:"));
        command(owner, "asp reload");
        assertTrue(plugin.getLevelManager().isLevel(4));
        assertFalse(plugin.getLevelManager().isLevel(3));
        assertTrue(lastMessage(owner).endsWith("Succesfully reloaded the plugin"));
    }

    @Test
    void bypassOpensEveryPortal() {
        place(owner, 1);
        command(friend, "asp bypass");
        rightClick(friend);
        assertInstanceOf(SellBlockGui.class, friend.getOpenInventory().getHolder());
        friend.closeInventory();

        command(friend, "asp bypass");
        rightClick(friend);
        assertNull(friend.getOpenInventory());
        assertEquals(prefixed("System.NoAccess"), lastMessage(friend));
    }

    @Test
    void placingAPortalItemRegistersAndSavesThePortal() {
        place(owner, 1);
        assertTrue(plugin.getSellBlockManager().isSellBlock(block.getLocation()));
        assertEquals(owner.getUniqueId().toString(), data().getString("SellBlocks.SellBlock-0.Owner"));
        assertEquals(owner.getUniqueId(), portal().getMoneyTo());
        assertEquals(owner.getUniqueId(), portal().getExpTo());
    }

    @Test
    void aPlainOrRenamedFrameStaysAnOrdinaryBlock() {
        block.setType(Material.END_PORTAL_FRAME);
        call(new BlockPlaceEvent(block, owner, new ItemStack(Material.END_PORTAL_FRAME)));
        ItemStack renamed = new ItemStack(Material.END_PORTAL_FRAME);
        var meta = renamed.getItemMeta();
        meta.setDisplayName("Portal");
        renamed.setItemMeta(meta);
        call(new BlockPlaceEvent(block, owner, renamed));
        assertTrue(plugin.getSellBlockManager().getSellBlocks().isEmpty());
    }

    @Test
    void theOwnerBreaksThePortalBack() {
        place(owner, 2);
        call(new BlockBreakEvent(block, owner));
        assertEquals(Material.AIR, block.getType());
        assertEquals(plugin.getLevelManager().getLevel(2), plugin.getLevelManager().getLevel(owner.getInventory().getItem(0)));
        assertTrue(plugin.getSellBlockManager().getSellBlocks().isEmpty());
        assertNull(data().getConfigurationSection("SellBlocks.SellBlock-0"));
    }

    @Test
    void othersCantBreakAPortalAndDropPutsTheItemOnTheGround() {
        place(owner, 1);
        BlockBreakEvent event = new BlockBreakEvent(block, friend);
        call(event);
        assertTrue(event.isCancelled());
        assertEquals(prefixed("System.OnlyOwnerCanRemove"), lastMessage(friend));
        assertTrue(plugin.getSellBlockManager().isSellBlock(block.getLocation()));

        plugin.getMainConfig().set("System.Drop", true);
        call(new BlockBreakEvent(block, owner));
        assertEquals(0, count(owner, Material.END_PORTAL_FRAME));
        assertEquals(1, world.getEntities().size());
    }

    @Test
    void thePortalSellsTheItemsAroundIt() {
        place(owner, 1);
        drop(Material.DIAMOND, 3);
        drop(Material.COMPASS, 1);
        world.dropItem(new Location(world, 10, 64, 0), new ItemStack(Material.DIAMOND));
        server.tick(20);
        assertEquals(300, economy.getBalance(owner));
        assertEquals(2, world.getEntities().size());
        assertEquals(300, data().getDouble("SellBlocks.SellBlock-0.TotalProfit"));
        assertEquals(3, data().getInt("SellBlocks.SellBlock-0.ItemsSold"));

        portal().setClearWorthless(true);
        server.tick(20);
        assertEquals(1, world.getEntities().size());
    }

    @Test
    void aLevelThatCollectsExperienceTakesTheOrbs() {
        place(owner, 3);
        world.getEntities().add(new ExperienceOrb(new Location(world, 1, 64, 1), 7));
        server.tick(20);
        assertEquals(1, owner.getLevel());
        assertTrue(world.getEntities().isEmpty());
    }

    @Test
    void aStackerGivesTheAmount() throws Exception {
        server.getPluginManager().setPluginEnabled("WildStacker", true);
        restart();
        assertTrue(plugin.isWildStackerEnabled());
        place(owner, 1);
        drop(Material.IRON_INGOT, 5);
        server.tick(20);
        assertEquals(50, economy.getBalance(owner));
    }

    @Test
    void shopGuiPlusPricesTheItems() {
        ShopGuiPlusApi.SELL_PRICES.put(Material.DIAMOND, 7.0);
        plugin.getMainConfig().set("System.ShopGuiPlus", true);
        place(owner, 1);
        drop(Material.DIAMOND, 2);
        drop(Material.IRON_INGOT, 1);
        server.tick(20);
        ShopGuiPlusApi.SELL_PRICES.clear();
        assertEquals(14, economy.getBalance(owner));
        assertEquals(1, world.getEntities().size());
    }

    @Test
    void rightClickOpensTheMenuForOwnerAndMembersOnly() {
        place(owner, 1);
        rightClick(owner);
        assertInstanceOf(SellBlockGui.class, owner.getOpenInventory().getHolder());

        rightClick(friend);
        assertNull(friend.getOpenInventory());
        assertEquals(prefixed("System.NoAccess"), lastMessage(friend));
        plugin.getDataManager().addMember(portal(), friend.getUniqueId());
        rightClick(friend);
        assertInstanceOf(SellBlockGui.class, friend.getOpenInventory().getHolder());
    }

    @Test
    void theMenuUpgradesWithExperienceOrMoney() {
        place(owner, 1);
        owner.setLevel(10);
        rightClick(owner);
        click(owner, 11, ClickType.LEFT);
        assertEquals(2, portal().getLevel().getLevel());
        assertEquals(0, owner.getLevel());
        assertEquals(2, data().getInt("SellBlocks.SellBlock-0.Level"));

        economy.depositPlayer(owner, 5000);
        click(owner, 15, ClickType.LEFT);
        assertEquals(3, portal().getLevel().getLevel());
        assertEquals(0, economy.getBalance(owner));
    }

    @Test
    void anUpgradeNeedsTheCostAndANextLevel() {
        place(owner, 2);
        rightClick(owner);
        click(owner, 11, ClickType.LEFT);
        assertEquals(prefixed("System.Upgrade.NotEnoughXP"), lastMessage(owner));
        click(owner, 15, ClickType.LEFT);
        assertEquals(prefixed("System.Upgrade.NotEnoughMoney"), lastMessage(owner));
        assertEquals(2, portal().getLevel().getLevel());

        owner.setLevel(100);
        click(owner, 11, ClickType.LEFT);
        click(owner, 11, ClickType.LEFT);
        assertEquals(prefixed("System.Upgrade.Maxed"), lastMessage(owner));
        assertEquals(80, owner.getLevel());
    }

    @Test
    void theBarrierRemovesThePortal() {
        place(owner, 1);
        rightClick(owner);
        click(owner, 44, ClickType.LEFT);
        assertEquals(1, count(owner, Material.END_PORTAL_FRAME));
        assertNull(owner.getOpenInventory());
        assertEquals(Material.AIR, block.getType());
    }

    @Test
    void theBarrierDropsThePortalWhenTheInventoryIsFull() {
        place(owner, 1);
        for (int slot = 0; slot < owner.getInventory().getSize(); slot++) {
            owner.getInventory().setItem(slot, new ItemStack(Material.WHEAT, 64));
        }
        rightClick(owner);
        click(owner, 44, ClickType.LEFT);
        assertEquals(Material.END_PORTAL_FRAME, ((org.bukkit.entity.Item) world.getEntities().get(0)).getItemStack().getType());
        assertEquals(prefixed("System.Remove.InventoryFull"), lastMessage(owner));
    }

    @Test
    void theSettingsMenuChangesThePortal() {
        place(owner, 1);
        rightClick(owner);
        click(owner, 30, ClickType.LEFT);
        assertInstanceOf(SellBlockSettingsGui.class, owner.getOpenInventory().getHolder());
        click(owner, 11, ClickType.LEFT);
        assertTrue(portal().getClearWorthless());

        click(owner, 30, ClickType.LEFT);
        click(owner, 12, ClickType.LEFT);
        owner.chat("Friend");
        server.tick(1);
        assertEquals(friend.getUniqueId(), portal().getMoneyTo());
        assertFalse(friend.received.contains("<Owner> Friend"));

        rightClick(owner);
        click(owner, 30, ClickType.LEFT);
        click(owner, 14, ClickType.LEFT);
        owner.chat("Friend");
        server.tick(1);
        assertTrue(portal().getMembers().contains(friend.getUniqueId()));
        assertEquals(friend.getUniqueId().toString(), data().getStringList("SellBlocks.SellBlock-0.Members").get(0));

        portal().setUnclaimedProfit(50);
        rightClick(owner);
        click(owner, 30, ClickType.LEFT);
        click(owner, 12, ClickType.MIDDLE);
        assertEquals(50, economy.getBalance(owner));
    }

    @Test
    void aPromptAnswersAnUnknownName() {
        place(owner, 1);
        rightClick(owner);
        click(owner, 30, ClickType.LEFT);
        click(owner, 15, ClickType.LEFT);
        owner.chat("Ghost");
        server.tick(1);
        assertEquals(prefixed("System.ExpTo.UnknownPlayer"), lastMessage(owner));
        assertEquals(owner.getUniqueId(), portal().getExpTo());
    }

    @Test
    void anOfflineRecipientIsPaidOnJoining() {
        place(owner, 1);
        server.quit(owner);
        drop(Material.DIAMOND, 1);
        server.tick(20);
        assertEquals(0, economy.getBalance(owner));
        assertEquals(100, portal().getUnclaimedProfit());

        server.join("Owner");
        assertEquals(100, economy.getBalance(owner));
        assertEquals(0, portal().getUnclaimedProfit());
        assertTrue(lastMessage(owner).contains("$100.0"));
    }

    @Test
    void missingConfigKeysAreAddedAndTheUsersKept() throws Exception {
        server.disablePlugin(plugin);
        File config = new File(plugin.getDataFolder(), "config.yml");
        Files.writeString(config.toPath(), "System:\n  Tick: 5\n");
        enable();
        YamlConfiguration updated = YamlConfiguration.loadConfiguration(config);
        assertEquals(5, updated.getInt("System.Tick"));
        assertEquals(8, updated.getInt("Levels.Level-3.Range"));
        assertEquals(5, plugin.getMainConfig().getInt("System.Tick"));
    }
}
