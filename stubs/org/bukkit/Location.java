package org.bukkit;

/** Stand-in for a Bukkit location: a world and x, the console's block number. */
public class Location {
    private final World world;
    private final int x;

    public Location(World world, int x) {
        this.world = world;
        this.x = x;
    }

    public World getWorld() { return world; }
    public int getBlockX() { return x; }
}
