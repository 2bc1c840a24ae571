/*
 * Builds a three-row settings menu for one sell portal, with buttons for clearing worthless items,
 * routing money and experience, and managing members. The constructor fills the slots through
 * constructGui and then starts a synchronous task that rebuilds them every five ticks while anyone
 * is viewing, so lore values such as unclaimed profit stay current. The task id is kept in a field
 * so the close handler can cancel that same task. Button handlers change the shared SellPortal,
 * and some of them save it through the plugin's data manager.
 */
package io.obrilin.advancedsellportals.guis;

import com.google.common.collect.Lists;

import io.obrilin.advancedsellportals.AdvancedSellPortals;
import io.obrilin.advancedsellportals.sellportal.SellPortal;
import io.obrilin.advancedsellportals.utils.FormatUtils;
import io.obrilin.advancedsellportals.utils.SkullUtils;
import io.obrilin.slimecore.compatibility.CompatibleMaterial;
import io.obrilin.slimecore.economy.EconomyManager;
import io.obrilin.slimecore.gui.Gui;
import io.obrilin.slimecore.gui.GuiUtils;
import io.obrilin.slimecore.utils.ChatPrompt;
import io.obrilin.slimecore.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;

public class SellBlockSettingsGui extends Gui {

	/**
	 * Plugin instance used for config lookups, chat prompts, the scheduler owner and the data
	 * manager.
	 */
	private final AdvancedSellPortals instance;
	private final SellPortal sellBlock;
	/**
	 * The player the menu was built for. The member-add check and the experience payout use this
	 * player, not the clicker.
	 */
	private final Player player;

	/**
	 * Scheduler id returned by runTask. The close handler needs it to stop the refresh loop.
	 */
	private int task;

	public SellBlockSettingsGui(AdvancedSellPortals instance, SellPortal sellBlock, Player player) {
		this.instance = instance;
		this.sellBlock = sellBlock;
		this.player = player;
		setRows(3);
		setTitle(TextUtils.formatText(AdvancedSellPortals.getInstance().getMessageConfig().getString("Gui.Settings.Title")));

		// Slots must be filled before the refresh task starts, because the task only rebuilds them
		// and does not add new ones.
		constructGui();
		runTask();

		/*
		 * Stops the repeating task from running.
		 */
		setOnClose(action -> Bukkit.getScheduler().cancelTask(task));
	}

	private void constructGui() {

		// Any slot not set below shows a gray pane. With three rows the slots run from 0 to 26.
		setDefaultItem(CompatibleMaterial.GRAY_STAINED_GLASS_PANE.getItem());

		// Green Border.
		setItem(0, CompatibleMaterial.GREEN_STAINED_GLASS_PANE.getItem());
		setItem(8, CompatibleMaterial.GREEN_STAINED_GLASS_PANE.getItem());
		setItem(18, CompatibleMaterial.GREEN_STAINED_GLASS_PANE.getItem());
		setItem(26, CompatibleMaterial.GREEN_STAINED_GLASS_PANE.getItem());

		// Lime Border.
		setItem(1, CompatibleMaterial.LIME_STAINED_GLASS_PANE.getItem());
		setItem(7, CompatibleMaterial.LIME_STAINED_GLASS_PANE.getItem());
		setItem(9, CompatibleMaterial.LIME_STAINED_GLASS_PANE.getItem());
		setItem(17, CompatibleMaterial.LIME_STAINED_GLASS_PANE.getItem());
		setItem(19, CompatibleMaterial.LIME_STAINED_GLASS_PANE.getItem());
		setItem(25, CompatibleMaterial.LIME_STAINED_GLASS_PANE.getItem());

		ArrayList<String> clearWorthlessLore = Lists.newArrayList();
		for (String line : TextUtils.formatText(AdvancedSellPortals.getInstance().getMessageConfig().getStringList("Gui.ClearWorthless.Lore"))) {
			// The lore shows the current flag as "true" or "false", and each refresh picks up the
			// new value.
			clearWorthlessLore.add(line.replaceAll("%value%", String.valueOf(sellBlock.getClearWorthless())));
		}

		setButton(11, GuiUtils.createButtonItem(CompatibleMaterial.LAVA_BUCKET, 1, TextUtils.formatText(AdvancedSellPortals.getInstance().getMessageConfig().getString("Gui.ClearWorthless.Title")), clearWorthlessLore), event -> {

			// Flips the flag and then passes the gui manager and the stored player to the portal's
			// overview.
			sellBlock.setClearWorthless(!sellBlock.getClearWorthless());
			sellBlock.overview(guiManager, player);

		});

		List<String> moneyToLore = new ArrayList<>();

		for (String line : TextUtils.formatText(AdvancedSellPortals.getInstance().getMessageConfig().getStringList("Gui.MoneyTo.Lore"))) {
			String replaced = line.replaceAll("%moneyto_player%", Bukkit.getOfflinePlayer(sellBlock.getMoneyTo()).getName());
			replaced = replaced.replaceAll("%unclaimed_money%", String.valueOf(sellBlock.getUnclaimedProfit()));
			moneyToLore.add(replaced);
		}

		setButton(12, GuiUtils.createButtonItem(CompatibleMaterial.GOLD_INGOT, 1, TextUtils.formatText(instance.getMessageConfig().getString("Gui.MoneyTo.Title")), moneyToLore), event -> {

			// Middle click pays out, left click asks in chat for a new recipient, and right click
			// makes the clicker the recipient.
			if (event.clickType == ClickType.MIDDLE) {

				if (sellBlock.getUnclaimedProfit() == 0.0) {
					FormatUtils.sendPrefixedMessage("System.MoneyTo.None", event.player);
					return;
				}

				// Pays the whole unclaimed balance to the clicker, resets it to zero and saves the
				// portal so the payout is not lost on reload.
				EconomyManager.deposit(event.player, sellBlock.getUnclaimedProfit());
				sellBlock.setUnclaimedProfit(0.0);
				instance.getDataManager().updateSellBlock(sellBlock);
				FormatUtils.sendPrefixedMessage("System.MoneyTo.Success", event.player);
			} else if (event.clickType == ClickType.LEFT) {

				ChatPrompt.showPrompt(instance, event.player, TextUtils.formatText(instance.getMessageConfig().getString("System.MoneyTo.Prompt")), response -> {

					// Bukkit.getPlayer looks up an online player by name, so a player who is
					// offline counts as unknown.
					Player toPlayer = Bukkit.getPlayer(response.getMessage());

					if (toPlayer != null) {

						sellBlock.setMoneyTo(toPlayer.getUniqueId());

						FormatUtils.sendPrefixedMessage(instance.getMessageConfig().getString("System.MoneyTo.Changed").replaceAll("%player%", toPlayer.getName()),
								response.getPlayer());
					} else {

						FormatUtils.sendPrefixedMessage(instance.getMessageConfig().getString("System.MoneyTo.UnknownPlayer"), response.getPlayer());
					}

				});

			} else if (event.clickType == ClickType.RIGHT) {

				sellBlock.setMoneyTo(event.player.getUniqueId());

				FormatUtils.sendPrefixedMessage(instance.getMessageConfig().getString("System.MoneyTo.Success").replaceAll("%amount%", String.valueOf(sellBlock.getUnclaimedProfit())).replaceAll("%player%", event.player.getName()), event.player);
			}

		});

		List<String> memberLore = new ArrayList<>();

		StringBuilder members = new StringBuilder();
		String placeholder = "";

		// Joins the member names with a comma after each one and then cuts off the last comma. For
		// two members "a" and "b" the builder holds "a,b," and the placeholder becomes "a,b".
		if (sellBlock.getMembers().size() != 0) {

			for (UUID member : sellBlock.getMembers()) {
				members.append(Bukkit.getOfflinePlayer(member).getName()).append(",");
			}

			placeholder = members.substring(0, members.length() - 1);

		} else {
			// An empty member set shows the literal word "none" instead of an empty string.
			placeholder = "none";
		}

		for (String line : TextUtils.formatText(AdvancedSellPortals.getInstance().getMessageConfig().getStringList("Gui.Members.Lore"))) {
			memberLore.add(line.replaceAll("%members%", placeholder));
		}

		// The skull comes from the owner looked up as an online player.
		setButton(14, GuiUtils.createButtonItem(SkullUtils.getPlayerSkull(Bukkit.getPlayer(sellBlock.getOwner())), TextUtils.formatText(instance.getMessageConfig().getString("Gui.Members.Title")), memberLore), event -> {

			if (event.clickType == ClickType.LEFT) {

				ChatPrompt.showPrompt(instance, event.player, TextUtils.formatText(instance.getMessageConfig().getString("System.Member.Add.Prompt")), response -> {

					Player toPlayer = Bukkit.getPlayer(response.getMessage());

					if (toPlayer != null) {

						// Refuses a player who is already a member, and also refuses the player
						// this menu was opened for. Both cases send the AlreadyAMember message.
						if (!sellBlock.getMembers().contains(toPlayer.getUniqueId()) && !toPlayer.getUniqueId().equals(player.getUniqueId())) {
							instance.getDataManager().addMember(sellBlock, toPlayer.getUniqueId());
						} else {
							FormatUtils.sendPrefixedMessage(instance.getMessageConfig().getString("System.Member.Add.AlreadyAMember"), player);
							return;
						}

						FormatUtils.sendPrefixedMessage(instance.getMessageConfig().getString("System.Member.Add.Success").replaceAll("%player%", toPlayer.getName()), response.getPlayer());

					} else {
						FormatUtils.sendPrefixedMessage(instance.getMessageConfig().getString("System.Member.Add.UnknownPlayer"), response.getPlayer());
					}

				});

			} else if (event.clickType == ClickType.RIGHT) {

				ChatPrompt.showPrompt(instance, event.player, TextUtils.formatText(instance.getMessageConfig().getString("System.Member.Remove.Prompt")), response -> {

					Player toPlayer = Bukkit.getPlayer(response.getMessage());

					if (toPlayer != null) {

						// Removal goes through only for a current member. If the clicker named
						// themselves, they get the CantRemoveSelf message; any other non-member
						// gets NotAMember.
						if (sellBlock.getMembers().contains(toPlayer.getUniqueId())) {
							instance.getDataManager().removeMember(sellBlock, toPlayer.getUniqueId());
						} else {
							if (event.player.getUniqueId().equals(toPlayer.getUniqueId())) {
								FormatUtils.sendPrefixedMessage(instance.getMessageConfig().getString("System.Member.Remove.CantRemoveSelf"), event.player);
							} else {
								FormatUtils.sendPrefixedMessage(instance.getMessageConfig().getString("System.Member.Remove.NotAMember"), event.player);
							}
							return;
						}

						FormatUtils.sendPrefixedMessage(instance.getMessageConfig().getString("System.Member.Remove.Success").replaceAll("%player%", toPlayer.getName()), event.player);

					} else {
						FormatUtils.sendPrefixedMessage(instance.getMessageConfig().getString("System.Member.Remove.UnknownPlayer"), response.getPlayer());
					}

				});

			}

		});

		List<String> expToLore = new ArrayList<>();

		for (String line : TextUtils.formatText(AdvancedSellPortals.getInstance().getMessageConfig().getStringList("Gui.ExpTo.Lore"))) {
			String replaced = line.replaceAll("%expto_player%", Bukkit.getOfflinePlayer(sellBlock.getExpTo()).getName());
			replaced = replaced.replaceAll("%unclaimed_exp%", String.valueOf(sellBlock.getUnclaimedExp()));
			expToLore.add(replaced);
		}

		setButton(15, GuiUtils.createButtonItem(CompatibleMaterial.EXPERIENCE_BOTTLE, 1, TextUtils.formatText(instance.getMessageConfig().getString("Gui.ExpTo.Title")), expToLore), event -> {

			// Uses the same click layout as the money button: middle claims, left asks for a
			// recipient, right picks the clicker.
			if (event.clickType == ClickType.MIDDLE) {

				// Unclaimed experience is an int, so the zero check here is exact.
				if (sellBlock.getUnclaimedExp() == 0) {
					FormatUtils.sendPrefixedMessage("System.ExpTo.None", event.player);
					return;
				}

				// The experience goes to the player this menu was built for, while the
				// confirmation message goes to the clicker.
				player.giveExp(sellBlock.getUnclaimedExp());
				sellBlock.setUnclaimedExp(0);
				// Saves the portal after zeroing the balance, just as the money claim does.
				instance.getDataManager().updateSellBlock(sellBlock);
				FormatUtils.sendPrefixedMessage("System.ExpTo.Success", event.player);

			} else if (event.clickType == ClickType.LEFT) {

				ChatPrompt.showPrompt(instance, event.player, TextUtils.formatText(instance.getMessageConfig().getString("System.ExpTo.Prompt")), response -> {

					Player toPlayer = Bukkit.getPlayer(response.getMessage());

					if (toPlayer != null) {

						sellBlock.setExpTo(toPlayer.getUniqueId());

						FormatUtils.sendPrefixedMessage(instance.getMessageConfig().getString("System.ExpTo.Success").replaceAll("%amount%", String.valueOf(sellBlock.getUnclaimedExp()))
										.replaceAll("%player%", toPlayer.getName()),
								response.getPlayer());
					} else {

						FormatUtils.sendPrefixedMessage(instance.getMessageConfig().getString("System.ExpTo.UnknownPlayer"), response.getPlayer());
					}

				});

			} else if (event.clickType == ClickType.RIGHT) {

				sellBlock.setExpTo(event.player.getUniqueId());

				FormatUtils.sendPrefixedMessage(instance.getMessageConfig().getString("System.ExpTo.Success").replaceAll("%amount%", String.valueOf(sellBlock.getUnclaimedExp()))
						.replaceAll("%player%", event.player.getName()), event.player);
			}
		});

	}

	/**
	 * Schedules a synchronous repeating task with a five-tick delay and a five-tick period, and
	 * stores its id for the close handler.
	 */
	private void runTask() {
		task = Bukkit.getScheduler().scheduleSyncRepeatingTask(instance, () -> {

			// Rebuilds only while the inventory has viewers, so the buttons are not redrawn for
			// nobody.
			if (inventory.getViewers().size() != 0)
				constructGui();

		}, 5L, 5L);
	}

}
