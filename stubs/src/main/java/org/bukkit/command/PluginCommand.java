// Stand-in for Bukkit's PluginCommand: a command of plugin.yml, run by the executor its plug-in sets.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand extends Command {
    private final Plugin owningPlugin;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owningPlugin = owner;
    }

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    public Plugin getPlugin() { return owningPlugin; }

    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // With no executor this gives false; Bukkit's defaults to the owning plug-in.
        return executor != null && executor.onCommand(sender, this, commandLabel, args);
    }
}
