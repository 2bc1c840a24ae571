/*
 * Runs the plugin's reload and confirms it to the sender. Only config.yml, messages.yml and the
 * level table are reread. Saved data, listeners and stacker hooks stay as they were set up at
 * enable.
 */
package io.obrilin.advancedsellportals.commands;

import io.obrilin.advancedsellportals.AdvancedSellPortals;
import io.obrilin.advancedsellportals.utils.FormatUtils;
import io.obrilin.slimecore.command.sCommand;

import org.bukkit.command.CommandSender;

public class ReloadCommand extends sCommand {
    private AdvancedSellPortals instance;
    public ReloadCommand(AdvancedSellPortals instance) {
        super(false, true, "reload");
        this.instance = instance;
    }

    @Override
    protected void runCommand(CommandSender sender, String... args) {
        instance.reload();
        FormatUtils.sendPrefixedMessage("&7Succesfully reloaded the plugin", sender);

    }

    @Override
    public String getPermissionNode() {
        return "advancedsellportals.reload";
    }

    @Override
    public String getSyntax() {
        return "/asp reload";
    }

    @Override
    public String getDescription() {
        return "Reload the plugin";
    }
}
