// Stand-in for Bukkit's InventoryClickEvent: a click on a slot of the inventory a player has open.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.Inventory;

/**
 * Built from an inventory, not a view; no raw slot, cursor or item.
 */
public class InventoryClickEvent extends CancellableEvent {
    private final Player whoClicked;
    private final Inventory inventory;
    private final int slot;
    private final ClickType click;

    public InventoryClickEvent(Player whoClicked, Inventory inventory, int slot, ClickType click) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.slot = slot;
        this.click = click;
    }

    public Player getWhoClicked() { return whoClicked; }

    public Inventory getInventory() { return inventory; }

    public int getSlot() { return slot; }

    public ClickType getClick() { return click; }
}
