// Stand-in for Bukkit's Material: the materials the plug-in and its config.yml name.
package org.bukkit;

public enum Material {
    AIR, BARRIER, CLOCK, COBBLESTONE, COMPASS, DIAMOND, END_PORTAL_FRAME, EXPERIENCE_BOTTLE, GOLD_INGOT,
    GRAY_STAINED_GLASS_PANE, GREEN_STAINED_GLASS_PANE, IRON_INGOT, LAVA_BUCKET, LIME_STAINED_GLASS_PANE,
    PLAYER_HEAD, WHEAT
}
