package org.bukkit;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

/** Stand-in for the Bukkit server: players, worlds, commands and services. */
public class Server {
    public final PrintStream out;
    public final Map<String, Command> commands = new HashMap<>();
    public final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final ServicesManager services = new ServicesManager();
    private final PluginManager pluginManager = new PluginManager();

    public Server(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    /**
     * Exact name, ignoring case; CraftBukkit's getPlayer also matches a name prefix.
     */
    public Player getPlayer(String name) { return players.get(name.toLowerCase()); }

    /** The named player, who joins in world "world" when new. */
    public Player join(String name) { return players.computeIfAbsent(name.toLowerCase(), k -> new Player(name, getWorld("world"))); }
    /**
     * An unknown name creates a world here; Bukkit's getWorld returns null.
     */
    public World getWorld(String name) { return worlds.computeIfAbsent(name, World::new); }
    public ServicesManager getServicesManager() { return services; }
    public PluginManager getPluginManager() { return pluginManager; }

    /** Runs a command line, as typed after the slash, through the executor of its command or alias. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return false;
        }
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
