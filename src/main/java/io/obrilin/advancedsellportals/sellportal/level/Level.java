package io.obrilin.advancedsellportals.sellportal.level;

import io.obrilin.advancedsellportals.AdvancedSellPortals;
import io.obrilin.slimecore.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the level table in config.yml: what reaching it costs and what a portal of it does.
 */
public class Level {

    private final int level;
    private final int costXP;
    private final int costEco;
    private final int range;
    private final boolean collectXP;

    public Level(int level, int costXP, int costEco, int range, boolean collectXP) {
        this.level = level;
        this.costXP = costXP;
        this.costEco = costEco;
        this.range = range;
        this.collectXP = collectXP;
    }

    public int getLevel() {
        return level;
    }

    public int getCostXP() {
        return costXP;
    }

    public int getCostEco() {
        return costEco;
    }

    public int getRange() {
        return range;
    }

    public boolean isCollectXP() {
        return collectXP;
    }

    /**
     * The lore lines of Item.Lore in messages.yml, formatted, in a new list on every call.
     */
    public List<String> getDescription() {
        List<String> description = new ArrayList<>();
        for (String line : AdvancedSellPortals.getInstance().getMessageConfig().getStringList("Item.Lore")) {
            description.add(TextUtils.formatText(line
                    .replace("%level%", String.valueOf(level))
                    .replace("%range%", String.valueOf(range))
                    .replace("%collect_xp%", String.valueOf(collectXP))));
        }
        return description;
    }
}
