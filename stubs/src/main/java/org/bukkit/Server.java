// Stand-in for the Minecraft server behind the Bukkit API: worlds, players, plug-ins and the clock.
package org.bukkit;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final File pluginsFolder;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<UUID, Player> seen = new HashMap<>();
    private final List<Player> online = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Host side: makes the server and puts it behind {@link Bukkit}. */
    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public BukkitScheduler getScheduler() { return scheduler; }

    public ServicesManager getServicesManager() { return servicesManager; }

    public ConsoleCommandSender getConsoleSender() { return console; }

    public Logger getLogger() { return Logger.getLogger("Minecraft"); }

    /**
     * Looks names up case-sensitively, where Bukkit's server matches world names regardless of
     * case.
     */
    public World getWorld(String name) { return worlds.get(name); }

    public Player getPlayerExact(String name) {
        return online.stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** An exact name first, else the first online player whose name starts with it. */
    public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        return exact != null ? exact : online.stream()
                .filter(player -> player.getName().toLowerCase().startsWith(name.toLowerCase())).findFirst().orElse(null);
    }

    public Player getPlayer(UUID id) {
        return online.stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public OfflinePlayer getOfflinePlayer(UUID id) {
        return seen.containsKey(id) ? seen.get(id) : new OfflinePlayer(id, null);
    }

    /**
     * Returns a modifiable snapshot, where Bukkit gives an unmodifiable view that follows later
     * joins and quits.
     */
    public Collection<? extends Player> getOnlinePlayers() { return new ArrayList<>(online); }

    /**
     * The title is dropped here, while Bukkit's inventory keeps it as the title shown to viewers.
     */
    public Inventory createInventory(InventoryHolder owner, int size, String title) { return new Inventory(owner, size); }

    public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            getLogger().log(Level.SEVERE, "Unhandled exception executing '" + commandLine + "'", e);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    /** Host side. */
    public World createWorld(String name) { return worlds.computeIfAbsent(name, World::new); }

    /** Host side: reads plugin.yml from the classpath, makes its main class, loads and enables it. */
    public JavaPlugin loadPlugin() throws ReflectiveOperationException {
        YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(
                getClass().getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
        plugin.init(description.getString("name"), new File(pluginsFolder, description.getString("name")));
        ConfigurationSection section = description.getConfigurationSection("commands");
        for (String name : section == null ? List.<String>of() : section.getKeys(false)) {
            PluginCommand command = new PluginCommand(name, plugin);
            commands.put(name.toLowerCase(), command);
            for (String alias : section.getStringList(name + ".aliases")) commands.put(alias.toLowerCase(), command);
        }
        plugin.onLoad();
        plugin.setEnabled(true);
        pluginManager.setPluginEnabled(plugin.getName(), true);
        return plugin;
    }

    /** Host side. */
    public void disablePlugin(JavaPlugin plugin) {
        plugin.setEnabled(false);
        scheduler.cancelTasks(plugin);
        pluginManager.unregister(plugin);
        pluginManager.setPluginEnabled(plugin.getName(), false);
        commands.values().removeIf(command -> command.getPlugin() == plugin);
    }

    /** Host side: a player joins the first world; one who was seen before keeps its UUID. */
    public Player join(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        Player player = seen.computeIfAbsent(id, key -> new Player(key, name, worlds.values().iterator().next()));
        online.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** Host side. */
    public void quit(Player player) {
        player.closeInventory();
        online.remove(player);
    }

    /** Host side: advances the clock. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) scheduler.tick();
    }
}
