package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/** Stand-in for an online Bukkit player; messages are printed behind the name. */
public class Player extends HumanEntity implements CommandSender {
    private boolean op;
    private boolean sneaking;
    private GameMode gameMode = GameMode.SURVIVAL;
    private World world;

    public Player(String name, World world) {
        super(name);
        this.world = world;
    }

    @Override
    public void sendMessage(String message) { Bukkit.getServer().out.println(getName() + ": " + message); }
    @Override
    public boolean isOp() { return op; }
    public void setOp(boolean op) { this.op = op; }
    public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode gameMode) { this.gameMode = gameMode; }
    public World getWorld() { return world; }
    /**
     * Bukkit's Player has no such setter; there a player changes world by teleport.
     */
    public void setWorld(World world) { this.world = world; }
}
