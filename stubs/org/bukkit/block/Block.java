package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** Stand-in for a Bukkit block: its location, its type, and the spawner it holds. */
public class Block {
    private final Location location;
    private final CreatureSpawner spawner = new CreatureSpawner();
    private Material type;

    public Block(Location location, Material type) {
        this.location = location;
        this.type = type;
    }

    public Material getType() { return type; }
    public void setType(Material type) { this.type = type; }
    public World getWorld() { return location.getWorld(); }
    public Location getLocation() { return location; }
    public CreatureSpawner getState() { return spawner; }
}
