/*
 * Switches bypass mode on or off for the player who runs the command. It checks whether their UUID
 * is in DataManager's bypass list, removes it if it is there and adds it if not, then reports the
 * new state to them.
 */
package io.obrilin.advancedsellportals.commands;

import io.obrilin.advancedsellportals.AdvancedSellPortals;
import io.obrilin.advancedsellportals.utils.FormatUtils;
import io.obrilin.slimecore.command.sCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BypassCommand extends sCommand {

    private AdvancedSellPortals instance;

    public BypassCommand(AdvancedSellPortals instance) {
        super(false, false, "bypass");
        this.instance = instance;
    }

    @Override
    protected void runCommand(CommandSender sender, String... args) {
        Player player = (Player) sender;
        // Each run flips the state, so two runs in a row leave the list as it was; the entry is
        // keyed by UUID, not by player name.
        if (instance.getDataManager().getBypassList().contains(player.getUniqueId())) {
            instance.getDataManager().getBypassList().remove(player.getUniqueId());
            FormatUtils.sendPrefixedMessage("&7Turned off bypass-mode", player);
        } else {
            instance.getDataManager().getBypassList().add(player.getUniqueId());
            FormatUtils.sendPrefixedMessage("&7Turned on bypass-mode", player);
        }
    }

    @Override
    public String getPermissionNode() {
        return "advancedsellportals.bypass";
    }

    @Override
    public String getSyntax() {
        return "/asp bypass";
    }

    @Override
    public String getDescription() {
        return "Bypass the restrictions to get in every SellBlock";
    }

}
