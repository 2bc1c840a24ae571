package io.obrilin.slimecore.utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks a player for a line of chat. The player's next chat message is kept from the others and handed
 * to the handler on the server's main thread.
 */
public class ChatPrompt implements Listener {

    private final JavaPlugin plugin;
    private final Player player;
    private final ChatConfirmHandler handler;

    private ChatPrompt(JavaPlugin plugin, Player player, ChatConfirmHandler handler) {
        this.plugin = plugin;
        this.player = player;
        this.handler = handler;
    }

    /**
     * Closes the player's menu and sends the text before waiting for the answer.
     */
    public static void showPrompt(JavaPlugin plugin, Player player, String text, ChatConfirmHandler handler) {
        player.closeInventory();
        player.sendMessage(text);
        Bukkit.getPluginManager().registerEvents(new ChatPrompt(plugin, player, handler), plugin);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onChat(AsyncPlayerChatEvent event) {
        if (!event.getPlayer().getUniqueId().equals(player.getUniqueId())) {
            return;
        }
        event.setCancelled(true);
        HandlerList.unregisterAll(this);
        Bukkit.getScheduler().runTask(plugin, () -> handler.onChat(event));
    }

    public interface ChatConfirmHandler {
        void onChat(AsyncPlayerChatEvent response);
    }
}
