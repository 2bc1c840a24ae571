package io.obrilin.advancedsellportals.commands;

import io.obrilin.advancedsellportals.AdvancedSellPortals;
import io.obrilin.advancedsellportals.utils.FormatUtils;
import io.obrilin.slimecore.command.sCommand;
import io.obrilin.slimecore.utils.TextUtils;

import org.bukkit.command.CommandSender;

/**
 * The main command, /asp: lists the sub-commands with their syntax and description.
 */
public class AdvancedSellPortalsCommand extends sCommand {
    private AdvancedSellPortals instance;

    public AdvancedSellPortalsCommand(AdvancedSellPortals instance) {
        super(false, false, "asp");
        this.instance = instance;
    }

    @Override
    protected void runCommand(CommandSender sender, String... args) {
        FormatUtils.sendPrefixedMessage("&7Commands:", sender);
        for (sCommand command : instance.getCommandManager().getSubCommands()) {
            sender.sendMessage(TextUtils.formatText("&a" + command.getSyntax() + " &7- " + command.getDescription()));
        }
    }

    @Override
    public String getPermissionNode() {
        return null;
    }

    @Override
    public String getSyntax() {
        return "/asp";
    }

    @Override
    public String getDescription() {
        return "Shows the commands of the plugin";
    }
}
