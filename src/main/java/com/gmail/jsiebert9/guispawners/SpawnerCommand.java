/*
 * Handles the guispawners command. onCommand dispatches on the argument count and the first word
 * to listing, reloading, help or giving a spawner item. With no arguments or with too many, it
 * opens the give menu built by the plugin's list. Every action first passes hasPerm, which grants
 * the console everything and checks players against GUISpawners.perms when it is loaded, or
 * against operator status when it is not.
 */
package com.gmail.jsiebert9.guispawners;

import com.google.common.primitives.Ints;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SpawnerCommand implements CommandExecutor {

    private GUISpawners plugin;

    public SpawnerCommand(GUISpawners plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("guispawners")) {
            switch(args.length) {
                case(1):
                    switch (args[0].toLowerCase()) {
                        case("all"):
                        case("list"):
                            listEntities(sender);
                            break;
                        case("reload"):
                            reloadPlugin(sender);
                            break;
                        case("help"):
                            help(sender);
                            break;
                        // Any other single word is taken as an entity name, so /guis zombie gives
                        // one zombie spawner to the sender; entities named list, all, reload or
                        // help can't be given this way.
                        default:
                            createSpawner(sender, args[0], 1, null);
                            break;
                    }
                    break;
                case(2):
                    createSpawner(sender, args[0], parseInt(args[1]), null);
                    break;
                case(3):
                    createSpawner(sender, args[0], parseInt(args[1]), args[2]);
                    break;
                // No arguments or more than three land here: only a player holding the give node
                // gets the menu, and the console or a player without it gets help instead.
                default:
                    if (!(sender instanceof Player)) {
                        help(sender);
                        break;
                    }
                    if (!hasPerm(sender, "give")) {
                        help(sender);
                        break;
                    }
                    ((Player) sender).openInventory(plugin.getList().createList((Player) sender));
                    break;
            }
            return true;
        }
        return false;
    }

    private void reloadPlugin(CommandSender sender) {
        if (!hasPerm(sender, "reload")) {
            noPermission(sender);
            return;
        }
        plugin.onLoad();
        sender.sendMessage(ChatColor.ITALIC + "GUISpawners has been reloaded.");
    }

    private void createSpawner(CommandSender sender, String entity, int amount, String target) {
        if (!hasPerm(sender, "give")) {
            noPermission(sender);
            return;
        }

        // The target name is optional; if it is absent or matches no online player, playerTarget
        // stays null and the code below falls back to the sender.
        Player playerTarget = null;
        if (target != null) {
            playerTarget = Bukkit.getPlayer(target);
        }
        // Senders that are neither console nor player never get this far because hasPerm denies
        // them, so once these two checks pass playerTarget is set for the final addItem.
        if (sender instanceof ConsoleCommandSender && playerTarget == null) {
            sender.sendMessage(ChatColor.DARK_RED + "You must be a player to receive a spawner.");
            return;
        }
        if (sender instanceof Player && playerTarget == null) {
            playerTarget = (Player) sender;
        }

        ItemStack spawner = plugin.createSpawner(entity, amount);
        // A disabled entity is reported as invalid only for players, and only when a permission
        // hook is loaded and they lack disable_override; the console is not subject to this check.
        if (sender instanceof Player && GUISpawners.perms != null && !GUISpawners.perms.has(sender, "guispawners.disable_override") && plugin.getConfig().getBoolean("entities."+entity.toLowerCase()+".disabled", false)) {
            spawner = null;
        }
        // Null covers both a name plugin.createSpawner could not turn into an item and the
        // disabled case above; players allowed to list are then shown the valid names.
        if (spawner == null) {
            sender.sendMessage(ChatColor.DARK_RED + entity + " is not a valid entity.");
            if (sender instanceof Player && GUISpawners.perms != null && GUISpawners.perms.has((Player)sender, "guispawners.list")) {
                listEntities(sender);
            }
            return;
        }
        playerTarget.getInventory().addItem(spawner);
    }

    private void listEntities(CommandSender sender) {
        if (!hasPerm(sender, "list")) {
            noPermission(sender);
            return;
        }
        List<String> entities = new ArrayList<String>();
        // Only top-level keys under entities are listed, filtered on each entry's disabled flag
        // whatever the sender's disable_override.
        for (String entity : plugin.getConfig().getConfigurationSection("entities").getKeys(false)) {
            if (!plugin.getConfig().getConfigurationSection("entities").getConfigurationSection(entity).getBoolean("disabled", false)) {
                entities.add(entity);
            }
        }
        sender.sendMessage(ChatColor.GOLD + "List of entities:");
        sender.sendMessage(ChatColor.GRAY + StringUtils.join(entities, ", "));
    }

    private void help(CommandSender sender) {
        if (!hasPerm(sender, "help")) {
            noPermission(sender);
            return;
        }
        sender.sendMessage(ChatColor.YELLOW + " --- " + ChatColor.GOLD + "GUISpawners Help " + ChatColor.YELLOW + "---");
        if (hasPerm(sender, "give")) {
            sender.sendMessage(ChatColor.GOLD + "/guis" + ChatColor.RESET + ": Opens a menu to give yourself a spawner.");
            sender.sendMessage(ChatColor.GOLD + "/guis <entity> [amount] [player]" + ChatColor.RESET + ": Creates a spawner in your, or target player's inventory.");
        }
        if (hasPerm(sender, "list")) {
            sender.sendMessage(ChatColor.GOLD + "/guis list" + ChatColor.RESET + ": List entities for the spawner create command.");
        }
        if (hasPerm(sender, "reload")) {
            sender.sendMessage(ChatColor.GOLD + "/guis reload" + ChatColor.RESET + ": Reload the plugin's configuration.");
        }
    }

    /**
     * Senders other than console or player, such as command blocks, get false for every node;
     * players are checked against guispawners.<node>, or must be operators when no permission hook
     * is loaded.
     */
    private boolean hasPerm(CommandSender sender, String node) {
        boolean perm = false;
        if (sender instanceof ConsoleCommandSender) {
            perm = true;
        }
        if (sender instanceof Player) {
            perm = GUISpawners.perms != null ? GUISpawners.perms.has((Player) sender, "guispawners."+node) : sender.isOp();
        }
        return perm;
    }

    private void noPermission(CommandSender sender) {
        sender.sendMessage(ChatColor.DARK_RED + "You don't have permission to use this command.");
    }

    /**
     * Ints.tryParse returns null for text that is not a number, and unboxing that null throws
     * NullPointerException, so "5" yields 5 while "abc" falls back to 1.
     */
    private int parseInt(String param) {
        try {
            return Ints.tryParse(param);
        } catch (NullPointerException e) {
            return 1;
        }
    }
}
