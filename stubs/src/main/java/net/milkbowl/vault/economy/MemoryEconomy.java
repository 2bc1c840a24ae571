// Stand-in for an economy plug-in: balances kept in memory, registered by the example host and the tests.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.OfflinePlayer;

public class MemoryEconomy implements Economy {
    private final Map<UUID, Double> balances = new HashMap<>();

    @Override
    public double getBalance(OfflinePlayer player) { return balances.getOrDefault(player.getUniqueId(), 0D); }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        return amount >= 0 && getBalance(player) >= amount ? change(player, -amount) : new EconomyResponse(false);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        return amount >= 0 ? change(player, amount) : new EconomyResponse(false);
    }

    private EconomyResponse change(OfflinePlayer player, double amount) {
        balances.put(player.getUniqueId(), getBalance(player) + amount);
        return new EconomyResponse(true);
    }
}
