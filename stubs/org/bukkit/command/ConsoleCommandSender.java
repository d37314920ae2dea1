package org.bukkit.command;

import org.bukkit.Bukkit;

/** Stand-in for the server console: an op; messages are printed behind CONSOLE. */
public class ConsoleCommandSender implements CommandSender {
    @Override
    public void sendMessage(String message) { Bukkit.getServer().out.println(getName() + ": " + message); }
    @Override
    public boolean isOp() { return true; }
    @Override
    public String getName() { return "CONSOLE"; }
}
