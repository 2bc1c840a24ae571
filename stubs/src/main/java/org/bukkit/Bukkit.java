// Stand-in for Bukkit's static front: every call goes to the one Server that was made last.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static Server server;

    /**
     * Replaces any earlier server without complaint, where Bukkit throws
     * UnsupportedOperationException once a server has been set.
     */
    public static void setServer(Server server) { Bukkit.server = server; }

    public static Server getServer() { return server; }

    public static PluginManager getPluginManager() { return server.getPluginManager(); }

    public static BukkitScheduler getScheduler() { return server.getScheduler(); }

    public static ServicesManager getServicesManager() { return server.getServicesManager(); }

    public static Logger getLogger() { return server.getLogger(); }

    public static World getWorld(String name) { return server.getWorld(name); }

    public static Player getPlayer(String name) { return server.getPlayer(name); }

    public static Player getPlayerExact(String name) { return server.getPlayerExact(name); }

    public static Player getPlayer(UUID id) { return server.getPlayer(id); }

    public static OfflinePlayer getOfflinePlayer(UUID id) { return server.getOfflinePlayer(id); }

    public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) { return server.createInventory(owner, size, title); }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) { return server.dispatchCommand(sender, commandLine); }

    public static ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }
}
