// Stand-in for Bukkit's AsyncPlayerChatEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

/**
 * No format, recipients or setMessage, unlike Bukkit.
 */
public class AsyncPlayerChatEvent extends CancellableEvent {
    private final Player player;
    private final String message;

    public AsyncPlayerChatEvent(Player who, String message) {
        this.player = who;
        this.message = message;
    }

    public Player getPlayer() { return player; }

    public String getMessage() { return message; }
}
