package net.milkbowl.vault.permission;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** Stand-in for Vault's Permission: ops hold every node; playerAdd grants one. */
public class Permission {
    private final Map<String, Set<String>> nodes = new HashMap<>();

    public boolean has(CommandSender sender, String node) { return sender.isOp() || nodes.getOrDefault(sender.getName(), Collections.emptySet()).contains(node); }
    /**
     * Vault passes the world on to the permission plug-in; here it is ignored and nodes are stored
     * per name.
     */
    public boolean playerAdd(String world, Player player, String node) { return nodes.computeIfAbsent(player.getName(), k -> new HashSet<>()).add(node); }
}
