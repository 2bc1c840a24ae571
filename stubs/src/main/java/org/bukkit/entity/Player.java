// Stand-in for a Bukkit player: inventory, experience, the inventory it has open and the messages it got.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.PlayerInventory;

public class Player extends OfflinePlayer implements CommandSender, InventoryHolder {
    /** Host side: every message the player received, for the tests. */
    public final List<String> received = new ArrayList<>();
    private final World world;
    private final PlayerInventory inventory = new PlayerInventory(this);
    private Inventory openInventory;
    private boolean op;
    private int level;
    private int exp;

    public Player(UUID id, String name, World world) {
        super(id, name);
        this.world = world;
    }

    @Override
    public void sendMessage(String message) {
        received.add(message);
        System.out.println("[" + getName() + "] " + ChatColor.stripColor(message));
    }

    /** An operator holds every permission; nothing else is granted here. */
    @Override
    public boolean hasPermission(String name) { return op; }

    public void setOp(boolean value) { op = value; }

    public World getWorld() { return world; }

    @Override
    public PlayerInventory getInventory() { return inventory; }

    public int getLevel() { return level; }

    public void setLevel(int level) { this.level = level; }

    /** Adds experience points, turning them into levels as the game does. */
    public void giveExp(int amount) {
        exp += amount;
        for (int next = toNextLevel(); exp >= next; next = toNextLevel()) {
            exp -= next;
            level++;
        }
    }

    private int toNextLevel() { return level <= 15 ? 2 * level + 7 : level <= 30 ? 5 * level - 38 : 9 * level - 158; }

    /** Closes the inventory open before. */
    public void openInventory(Inventory inventory) {
        // No InventoryOpenEvent is fired here, unlike Bukkit.
        closeInventory();
        openInventory = inventory;
        inventory.getViewers().add(this);
    }

    public void closeInventory() {
        if (openInventory == null) return;
        Inventory closed = openInventory;
        openInventory = null;
        closed.getViewers().remove(this);
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
    }

    /** Host side. */
    public Inventory getOpenInventory() { return openInventory; }

    /** Host side: says a line in chat; unless a listener cancels it, every online player sees it. */
    public void chat(String message) {
        // A line starting with / is chatted here; Bukkit runs it as a command.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, message);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            Bukkit.getOnlinePlayers().forEach(player -> player.sendMessage("<" + getName() + "> " + message));
        }
    }
}
