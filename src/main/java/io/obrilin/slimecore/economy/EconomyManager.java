package io.obrilin.slimecore.economy;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Payments through the economy of the preferred hook. Without an economy nothing is paid and
 * nothing can be bought.
 */
public class EconomyManager {

    private static EconomyManager manager;
    private Economy economy;

    public static void load() {
        manager = new EconomyManager();
    }

    public static EconomyManager getManager() {
        return manager;
    }

    /**
     * "Vault" hooks the economy registered with the server's services manager.
     */
    public void setPreferredHook(String hook) {
        RegisteredServiceProvider<Economy> provider = Bukkit.getServicesManager().getRegistration(Economy.class);
        economy = hook.equalsIgnoreCase("Vault") && provider != null ? provider.getProvider() : null;
    }

    public static void deposit(OfflinePlayer player, double amount) {
        if (manager != null && manager.economy != null) {
            manager.economy.depositPlayer(player, amount);
        }
    }

    /**
     * @return false, and nothing taken, when the player can't pay.
     */
    public static boolean withdrawBalance(OfflinePlayer player, double amount) {
        return manager != null && manager.economy != null && manager.economy.withdrawPlayer(player, amount).transactionSuccess();
    }
}
