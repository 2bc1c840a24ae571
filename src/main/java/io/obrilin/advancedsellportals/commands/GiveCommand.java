/*
 * Handles the give subcommand. It checks the arguments, looks up an online player by name, parses
 * the level and an optional amount, and confirms the level exists in LevelManager. It then adds
 * that many sell-block items built by SellBlockUtils to the player's inventory. The sender and the
 * recipient each get a message from messages.yml with the placeholders filled in.
 */
package io.obrilin.advancedsellportals.commands;

import io.obrilin.advancedsellportals.AdvancedSellPortals;
import io.obrilin.advancedsellportals.sellportal.level.Level;
import io.obrilin.advancedsellportals.utils.FormatUtils;
import io.obrilin.advancedsellportals.utils.SellBlockUtils;
import io.obrilin.slimecore.command.sCommand;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GiveCommand extends sCommand {
    private AdvancedSellPortals instance;

    public GiveCommand(AdvancedSellPortals instance) {
        super(false, true, "give");
        this.instance = instance;
    }

    @Override
    protected void runCommand(CommandSender sender, String... args) {
        // args[0] holds the subcommand word, so at least three entries are needed: "give Steve 2"
        // has length 3 and passes.
        if (args.length <= 2) {
            FormatUtils.sendPrefixedMessage("&7Syntax error", sender);
            return;
        }

        if (Bukkit.getPlayerExact(args[1]) == null)  {
            FormatUtils.sendPrefixedMessage("&cThat username does not exist, or the user is not online!", sender);
            return;
        }

        // Holds the lowest level only so the error below can show the low end of the valid range;
        // with levels 1 to 5 the message reads "1-5".
        Level level = instance.getLevelManager().getLowestLevel();

        if (Bukkit.getPlayer(args[1]) == null)  {
            FormatUtils.sendPrefixedMessage("&cThat username does not exist, or the user is not online!", sender);
            return;
        }
        Player player = Bukkit.getPlayer(args[1]);
        int amount = 1;
        int levelNumber;
        try {
            if (args.length == 4) {
                // Only used when exactly four arguments are given.
                amount = Integer.parseInt(args[3]);
            }
            levelNumber = Integer.parseInt(args[2]);
        } catch (NumberFormatException e) {
            // A level or amount that is not a number is a syntax error.
            FormatUtils.sendPrefixedMessage("&7Syntax error", sender);
            return;
        }
        // The level must exist in the level table.
        if (!instance.getLevelManager().isLevel(levelNumber)) {
            FormatUtils.sendPrefixedMessage("&cNot a valid level... The current valid levels are: &7" + level.getLevel() + "-" + instance.getLevelManager().getHighestLevel().getLevel() + "&c.", sender);
            return;
        }
        // Replaces the lowest-level placeholder with the level that was asked for.
        level = instance.getLevelManager().getLevel(levelNumber);

        // A zero or negative amount gives nothing. Items that do not fit in the inventory are
        // dropped by addItem.
        for (int x = 0; x < amount; x++) {
            player.getInventory().addItem(SellBlockUtils.newSellBlockItem(level));
        }

        // The sender's message names the recipient, while the recipient's message has only level
        // and amount. Both depend on System.Give.Sent and System.Give.Given being present in
        // messages.yml.
        FormatUtils.sendPrefixedMessage(instance.getMessageConfig().getString("System.Give.Sent")
                .replaceAll("%player%", player.getName())
                .replaceAll("%level%", String.valueOf(level.getLevel()))
                .replaceAll("%amount%", String.valueOf(amount)), sender);
        FormatUtils.sendPrefixedMessage(instance.getMessageConfig().getString("System.Give.Given")
                .replaceAll("%level%", String.valueOf(level.getLevel()))
                .replaceAll("%amount%", String.valueOf(amount)), player);

    }

    @Override
    public String getPermissionNode() {
        return "advancedsellportals.give";
    }

    @Override
    public String getSyntax() {
        return "/asp give <player> <level> [amount]";
    }

    @Override
    public String getDescription() {
        return "Command to give a player a sellblock";
    }

}
