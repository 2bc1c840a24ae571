package io.obrilin.slimecore.command;

import io.obrilin.slimecore.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Executor of the plug-in's command: a first argument naming a sub-command runs that sub-command,
 * anything else runs the main command.
 */
public class CommandManager implements CommandExecutor {

    private final JavaPlugin plugin;
    private sCommand mainCommand;
    private final List<sCommand> subCommands = new ArrayList<>();

    public CommandManager(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Takes over the plugin.yml command named by the main command's first name.
     */
    public CommandManager setMainCommand(sCommand command) {
        this.mainCommand = command;
        plugin.getCommand(command.getNames().get(0)).setExecutor(this);
        return this;
    }

    public CommandManager addSubCommand(sCommand command) {
        subCommands.add(command);
        return this;
    }

    public List<sCommand> getSubCommands() {
        return subCommands;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        sCommand toRun = mainCommand;
        for (sCommand subCommand : subCommands) {
            if (args.length > 0 && subCommand.getNames().stream().anyMatch(args[0]::equalsIgnoreCase)) {
                toRun = subCommand;
            }
        }

        if (toRun.isNoConsole() && !(sender instanceof Player)) {
            sender.sendMessage(TextUtils.formatText("&cThis command can only be used by players."));
        } else if (toRun.getPermissionNode() != null && !sender.hasPermission(toRun.getPermissionNode())) {
            sender.sendMessage(TextUtils.formatText("&cYou do not have permission to do that."));
        } else {
            toRun.runCommand(sender, args);
        }
        return true;
    }
}
