/*
 * Starts the plugin and holds its shared state, which other classes reach through the static
 * getInstance and the getters. On enable it loads config.yml, data.yml and messages.yml and brings
 * the first and last up to their expected ConfigVersion. It then registers the listeners and
 * commands, builds the level table from config, loads saved data and the economy hook, and finally
 * detects stacker plugins in a task that runs 30 ticks later. The config loading must come first,
 * because updateConfigs and loadLevelManager dereference mainConfig and messageConfig.
 */
package io.obrilin.advancedsellportals;

import dev.rosewood.rosestacker.api.RoseStackerAPI;

import io.obrilin.advancedsellportals.commands.AdvancedSellPortalsCommand;
import io.obrilin.advancedsellportals.commands.BypassCommand;
import io.obrilin.advancedsellportals.commands.GiveCommand;
import io.obrilin.advancedsellportals.commands.ReloadCommand;
import io.obrilin.advancedsellportals.data.DataManager;
import io.obrilin.advancedsellportals.listeners.BlockListeners;
import io.obrilin.advancedsellportals.listeners.InteractListeners;
import io.obrilin.advancedsellportals.listeners.PlayerListeners;
import io.obrilin.advancedsellportals.sellportal.SellPortalHandler;
import io.obrilin.advancedsellportals.sellportal.SellPortalManager;
import io.obrilin.advancedsellportals.sellportal.level.LevelManager;
import io.obrilin.slimecore.SlimeCore;
import io.obrilin.slimecore.command.CommandManager;
import io.obrilin.slimecore.config.Config;
import io.obrilin.slimecore.config.ConfigUpdater;
import io.obrilin.slimecore.economy.EconomyManager;
import io.obrilin.slimecore.gui.GuiManager;
import io.obrilin.slimecore.stats.Metrics;

import java.io.IOException;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;

public class AdvancedSellPortals extends SlimeCore {

    /**
     * Compared with the ConfigVersion key in config.yml; a missing or different value makes
     * updateConfigs run the updater.
     */
    private final String CONFIG_VERSION = "1";
    private final String MESSAGE_CONFIG_VERSION = "1";
    private Config dataFile;
    private Config mainConfig;
    private Config messageConfig;
    /**
     * Set in onPluginLoad and cleared in onPluginDisable, so getInstance returns null before load
     * and after disable.
     */
    private static AdvancedSellPortals instance;
    private final GuiManager guiManager = new GuiManager(this);
    private LevelManager levelManager;
    /**
     * These three flags stay false until the delayed task in onPluginEnable has run.
     */
    boolean wildStacker;
    boolean ultimateStacker;
    boolean roseStacker = false;
    private SellPortalManager sellBlockManager;
    private SellPortalHandler sellBlockHandler;
    private DataManager dataManager;
    /**
     * Stays null unless RoseStacker was found enabled when the delayed task ran.
     */
    private RoseStackerAPI rsAPI;

    private CommandManager commandManager;


    @Override
    public void onPluginLoad() {
        // Set at load time rather than at enable, so getInstance already works while
        // onPluginEnable runs.
        instance = this;
    }

    @Override
    public void onPluginEnable() {
        mainConfig = new Config(this, "config.yml");
        dataFile = new Config(this, "data.yml");
        messageConfig = new Config(this, "messages.yml");

        // Must follow the three Config assignments above, since it reads and may replace
        // mainConfig and messageConfig.
        updateConfigs();

        PluginManager pm = Bukkit.getPluginManager();
        pm.registerEvents(new BlockListeners(this), this);
        pm.registerEvents(new InteractListeners(this), this);
        pm.registerEvents(new PlayerListeners(this), this);

        sellBlockManager = new SellPortalManager();

        dataManager = new DataManager(this);

        commandManager = new CommandManager(this);
        commandManager.setMainCommand(new AdvancedSellPortalsCommand(this)).addSubCommand(new GiveCommand(this)).addSubCommand(new ReloadCommand(this)).addSubCommand(new BypassCommand(this));

        guiManager.init();

        // Reads the Levels section, so it runs after updateConfigs has settled which mainConfig is
        // in use.
        loadLevelManager();

        dataManager.loadData();
        EconomyManager.load();
        EconomyManager.getManager().setPreferredHook("Vault");

        // The checks run 30 ticks after enable rather than during it, so a stacker plugin that
        // enables after this one is still detected; until then the flags are false and
        // getSellBlockHandler returns null.
        Bukkit.getScheduler().runTaskLater(this, () -> {
            if (Bukkit.getServer().getPluginManager().isPluginEnabled("WildStacker")) {
                wildStacker = true;
                Bukkit.getLogger().info("[AdvancedSellPortals] Hooked WildStacker");
            }
            if (Bukkit.getServer().getPluginManager().isPluginEnabled("RoseStacker")) {
                roseStacker = true;
                Bukkit.getLogger().info("[AdvancedSellPortals] Hooked RoseStacker");
                this.rsAPI = RoseStackerAPI.getInstance();
            }
            if (Bukkit.getServer().getPluginManager().isPluginEnabled("UltimateStacker")) {
                ultimateStacker = true;
                Bukkit.getLogger().info("[AdvancedSellPortals] Hooked UltimateStacker");
            }

            // Created only after all three stacker flags have been set.
            this.sellBlockHandler = new SellPortalHandler(this);
        }, 30L);

        new Metrics(this, 13669);
    }

    /**
     * Builds a fresh level table from every key under Levels, taking the number after the first
     * dash, so "Level-3" gives level 3. A key with no dash, or a non-numeric part, throws and
     * stops the loop. Missing Range, Cost-XP or Cost-ECO values read as 0, and a missing
     * Collect-XP reads as false.
     */
    private void loadLevelManager() {
        levelManager = new LevelManager();
        levelManager.clear();
        for (String levelName: getMainConfig().getConfigurationSection("Levels").getKeys(false)) {
            int level = Integer.parseInt(levelName.split("-")[1]);
            ConfigurationSection levelSection = getMainConfig().getConfigurationSection("Levels." + levelName);
            int radius = levelSection.getInt("Range");
            int costExperience = levelSection.getInt("Cost-XP");
            int costEconomy = levelSection.getInt("Cost-ECO");
            boolean collectXP = levelSection.getBoolean("Collect-XP");
            levelManager.addLevel(level, costExperience, costEconomy, radius, collectXP);
        }
    }

    /**
     * Rereads config.yml and messages.yml and rebuilds the level table, replacing the old
     * LevelManager object. data.yml, the listeners, the stacker flags and updateConfigs are not
     * touched.
     */
    public void reload() {
        mainConfig = new Config(this, "config.yml");
        messageConfig = new Config(this, "messages.yml");
        loadLevelManager();
    }

    /**
     * For each of the two files, a ConfigVersion that is missing or not equal to the expected
     * string runs ConfigUpdater with the file on disk. It then reloads the Config and sets the
     * version on the loaded YAML. If an IOException occurs, its stack trace is printed and the
     * previously loaded Config is kept.
     */
    public void updateConfigs() {
        if (getMainConfig().getString("ConfigVersion") == null || !Objects.equals(getMainConfig().getString("ConfigVersion"), CONFIG_VERSION)) {
            try {
                ConfigUpdater.update(this, "config.yml", mainConfig.getFile());
                mainConfig = new Config(this, "config.yml");
                mainConfig.getConfig().set("ConfigVersion", CONFIG_VERSION);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (getMessageConfig().getString("ConfigVersion") == null || !Objects.equals(getMessageConfig().getString("ConfigVersion"), MESSAGE_CONFIG_VERSION)) {
            try {
                ConfigUpdater.update(this, "messages.yml", messageConfig.getFile());
                messageConfig = new Config(this, "messages.yml");
                messageConfig.getConfig().set("ConfigVersion", MESSAGE_CONFIG_VERSION);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPluginDisable() {
        instance = null;
    }

    public static AdvancedSellPortals getInstance() {
        return instance;
    }

    public YamlConfiguration getMainConfig() {
        return mainConfig.getConfig();
    }

    public YamlConfiguration getDataFile() {
        return dataFile.getConfig();
    }

    /**
     * Returns the Config wrapper itself rather than its YamlConfiguration.
     */
    public Config getDataFileRaw() {
        return dataFile;
    }

    public YamlConfiguration getMessageConfig() {
        return messageConfig.getConfig();
    }

    public LevelManager getLevelManager() {
        return levelManager;
    }

    public GuiManager getGuiManager() {
        return guiManager;
    }

    public SellPortalManager getSellBlockManager() { return sellBlockManager; }

    public CommandManager getCommandManager() { return this.commandManager; }

    public DataManager getDataManager() { return dataManager; }

    /**
     * Null until the delayed task in onPluginEnable has created the handler.
     */
    public SellPortalHandler getSellBlockHandler() { return this.sellBlockHandler; }

    public void setSellBlockHandler(SellPortalHandler sellBlockHandler) { this.sellBlockHandler = sellBlockHandler; }

    public boolean isRoseStackerEnabled() {
        return roseStacker;
    }

    public RoseStackerAPI getRsAPI() {
        return rsAPI;
    }

    public boolean isUltimateStackerEnabled() {
        return ultimateStacker;
    }

    public boolean isWildStackerEnabled() {
        return wildStacker;
    }
}
