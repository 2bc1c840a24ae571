// Stand-in for Bukkit's ChatColor: the colour-code text helpers.
package org.bukkit;

public final class ChatColor {
    public static final char COLOR_CHAR = '\u00A7';

    /** Turns altColorChar followed by a colour or format code into the server's colour code. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        // Keeps code case; Bukkit lowercases it.
        return textToTranslate.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar))
                + "(?=[0-9A-Fa-fK-Ok-oRr])", String.valueOf(COLOR_CHAR));
    }

    public static String stripColor(String input) {
        return input.replaceAll(COLOR_CHAR + "[0-9A-Fa-fK-Ok-oRr]", "");
    }
}
