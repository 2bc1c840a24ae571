package io.obrilin.advancedsellportals.sellportal.level;

import io.obrilin.advancedsellportals.utils.FormatUtils;

import java.util.TreeMap;

import org.bukkit.inventory.ItemStack;

/**
 * The level table, ordered by level number.
 */
public class LevelManager {

    private final TreeMap<Integer, Level> levels = new TreeMap<>();

    public void clear() {
        levels.clear();
    }

    public void addLevel(int level, int costXP, int costEco, int range, boolean collectXP) {
        levels.put(level, new Level(level, costXP, costEco, range, collectXP));
    }

    public Level getLevel(int level) {
        return levels.get(level);
    }

    /**
     * The level whose portal item name the item carries; the lowest level when it carries none of
     * them, so callers comparing the name with that level's name see no match.
     */
    public Level getLevel(ItemStack item) {
        for (Level level : levels.values()) {
            if (FormatUtils.formatName(level.getLevel(), true).equals(item.getItemMeta().getDisplayName())) {
                return level;
            }
        }
        return getLowestLevel();
    }

    public boolean isLevel(int level) {
        return levels.containsKey(level);
    }

    public Level getLowestLevel() {
        return levels.firstEntry().getValue();
    }

    public Level getHighestLevel() {
        return levels.lastEntry().getValue();
    }
}
