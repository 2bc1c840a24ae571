// Stand-in for Bukkit's JavaPlugin: a plug-in's name, data folder, resources and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private String name;
    private File dataFolder;
    private boolean enabled;

    /** Host side: called by the server that loads the plug-in. */
    public void init(String name, File dataFolder) {
        this.name = name;
        this.dataFolder = dataFolder;
    }

    @Override
    public String getName() { return name; }

    public File getDataFolder() { return dataFolder; }

    /** The file of that name in the plug-in's jar, or null. */
    public InputStream getResource(String filename) { return getClass().getClassLoader().getResourceAsStream(filename); }

    /**
     * Unlike Bukkit, the name is not lowercased and no plugin-prefixed fallback is tried.
     */
    public PluginCommand getCommand(String name) {
        PluginCommand command = Bukkit.getServer().getPluginCommand(name);
        return command != null && command.getPlugin() == this ? command : null;
    }

    /** Host side: runs onEnable or onDisable when the state changes. */
    public void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable(); else onDisable();
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
