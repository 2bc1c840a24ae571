package io.obrilin.slimecore.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A YAML file in the plug-in's data folder. A missing file is copied from the jar's resource of the
 * same name, or starts empty when the jar has none.
 */
public class Config {

    private final File file;
    private final YamlConfiguration config;

    public Config(JavaPlugin plugin, String name) {
        this.file = new File(plugin.getDataFolder(), name);
        if (!file.exists()) {
            try (InputStream resource = plugin.getResource(name)) {
                file.getParentFile().mkdirs();
                if (resource != null) {
                    Files.copy(resource, file.toPath());
                } else {
                    file.createNewFile();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.config = YamlConfiguration.loadConfiguration(file);
    }

    public YamlConfiguration getConfig() {
        return config;
    }

    public File getFile() {
        return file;
    }

    public void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
