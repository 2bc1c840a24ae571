package io.obrilin.advancedsellportals.utils;

import io.obrilin.advancedsellportals.AdvancedSellPortals;
import io.obrilin.slimecore.utils.TextUtils;

import java.text.DecimalFormat;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class FormatUtils {

    /**
     * Sends the Prefix of messages.yml and the message. A message that is a key of messages.yml is
     * replaced by the text under that key.
     */
    public static void sendPrefixedMessage(String message, CommandSender sender) {
        YamlConfiguration messages = AdvancedSellPortals.getInstance().getMessageConfig();
        if (messages.get(message) instanceof String) {
            message = messages.getString(message);
        }
        sender.sendMessage(TextUtils.formatText(messages.getString("Prefix") + message));
    }

    /**
     * The portal item's name for a level, from Item.Name in messages.yml.
     */
    public static String formatName(int level, boolean format) {
        String name = AdvancedSellPortals.getInstance().getMessageConfig().getString("Item.Name").replace("%level%", String.valueOf(level));
        return format ? TextUtils.formatText(name) : name;
    }

    /**
     * Grouped thousands and at most two decimals, so 1234.5 reads "1,234.5".
     */
    public static String formatStats(double value) {
        return new DecimalFormat("#,##0.##").format(value);
    }

    /**
     * Shortened with K, M, B and T, so 1500 reads "1.5K".
     */
    public static String formatEconomy(double value) {
        String[] suffixes = {"", "K", "M", "B", "T"};
        int suffix = 0;
        while (Math.abs(value) >= 1000 && suffix < suffixes.length - 1) {
            value /= 1000;
            suffix++;
        }
        return formatStats(value) + suffixes[suffix];
    }
}
