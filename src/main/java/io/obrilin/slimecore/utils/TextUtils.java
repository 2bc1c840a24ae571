package io.obrilin.slimecore.utils;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;

public class TextUtils {

    /**
     * Turns the '&' colour codes into the server's colour codes.
     */
    public static String formatText(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static List<String> formatText(List<String> lines) {
        return lines.stream().map(TextUtils::formatText).collect(Collectors.toList());
    }
}
