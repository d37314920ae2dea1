package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

/** Stand-in for Vault's Economy: balances; a withdrawal fails when the balance is short. */
public class Economy {
    /**
     * Vault's Economy is an interface; this stub keeps balances itself, by player name, starting
     * from zero.
     */
    private final Map<String, Double> balances = new HashMap<>();

    public double getBalance(Player player) { return balances.getOrDefault(player.getName(), 0.0); }

    public EconomyResponse depositPlayer(Player player, double amount) {
        balances.put(player.getName(), getBalance(player) + amount);
        return new EconomyResponse(true);
    }

    public EconomyResponse withdrawPlayer(Player player, double amount) {
        if (getBalance(player) < amount) {
            return new EconomyResponse(false);
        }
        return depositPlayer(player, -amount);
    }

    public String format(double amount) { return String.format("$%.2f", amount); }
}
