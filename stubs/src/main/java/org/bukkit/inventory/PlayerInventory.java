// Stand-in for Bukkit's PlayerInventory: the 36 slots of a player.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class PlayerInventory extends Inventory {
    public PlayerInventory(Player player) { super(player, 36); }
}
