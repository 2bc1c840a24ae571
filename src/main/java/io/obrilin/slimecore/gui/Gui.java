package io.obrilin.slimecore.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * A chest menu of rows of nine slots, with items and buttons. The inventory is made when the menu is
 * first shown; items set after that show in it at once.
 */
public class Gui implements InventoryHolder {

    protected Inventory inventory;
    protected GuiManager guiManager;
    private int rows = 1;
    private String title = "";
    private ItemStack defaultItem;
    private final Map<Integer, ItemStack> items = new HashMap<>();
    private final Map<Integer, Consumer<ClickEvent>> buttons = new HashMap<>();
    private Consumer<Player> onClose;

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The item of every slot that has none of its own.
     */
    public void setDefaultItem(ItemStack item) {
        this.defaultItem = item;
        if (inventory != null) {
            for (int slot = 0; slot < inventory.getSize(); slot++) {
                inventory.setItem(slot, items.getOrDefault(slot, item));
            }
        }
    }

    public void setItem(int slot, ItemStack item) {
        items.put(slot, item);
        if (inventory != null) {
            inventory.setItem(slot, item);
        }
    }

    public void setItem(int row, int col, ItemStack item) {
        setItem(row * 9 + col, item);
    }

    public void setButton(int slot, ItemStack item, Consumer<ClickEvent> action) {
        setItem(slot, item);
        buttons.put(slot, action);
    }

    public void setButton(int row, int col, ItemStack item, Consumer<ClickEvent> action) {
        setButton(row * 9 + col, item, action);
    }

    /**
     * Sets the slot, and the same slot counted from the bottom row and/or from the right column.
     */
    public void mirrorFill(int row, int col, boolean mirrorRows, boolean mirrorCols, ItemStack item) {
        setItem(row, col, item);
        if (mirrorRows) {
            setItem(rows - 1 - row, col, item);
        }
        if (mirrorCols) {
            setItem(row, 8 - col, item);
        }
        if (mirrorRows && mirrorCols) {
            setItem(rows - 1 - row, 8 - col, item);
        }
    }

    public void setOnClose(Consumer<Player> action) {
        this.onClose = action;
    }

    /**
     * Closes the menu for everyone viewing it.
     */
    public void close() {
        if (inventory != null) {
            new ArrayList<>(inventory.getViewers()).forEach(viewer -> viewer.closeInventory());
        }
    }

    @Override
    public Inventory getInventory() {
        if (inventory == null) {
            inventory = Bukkit.createInventory(this, rows * 9, title);
            setDefaultItem(defaultItem);
        }
        return inventory;
    }

    void onClick(Player player, int slot, ClickType clickType) {
        if (buttons.containsKey(slot)) {
            buttons.get(slot).accept(new ClickEvent(player, clickType));
        }
    }

    void onClose(Player player) {
        if (onClose != null) {
            onClose.accept(player);
        }
    }

    /**
     * A click on a button: who clicked, and how.
     */
    public static class ClickEvent {
        public final Player player;
        public final ClickType clickType;

        ClickEvent(Player player, ClickType clickType) {
            this.player = player;
            this.clickType = clickType;
        }
    }
}
