package io.obrilin.slimecore.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigUpdater {

    /**
     * Adds to the file every key of the jar's resource that the file lacks, keeping the file's own
     * values, and saves it.
     */
    public static void update(JavaPlugin plugin, String resourceName, File file) throws IOException {
        YamlConfiguration defaults = YamlConfiguration.loadConfiguration(new InputStreamReader(plugin.getResource(resourceName), StandardCharsets.UTF_8));
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        for (String key : defaults.getKeys(true)) {
            if (!config.contains(key)) {
                config.set(key, defaults.get(key));
            }
        }
        config.save(file);
    }
}
