package org.bukkit;

import org.bukkit.inventory.ItemStack;

/** Stand-in for a Bukkit world: a name; what is dropped in it is printed. */
public class World {
    private final String name;

    public World(String name) { this.name = name; }
    public String getName() { return name; }
    public void dropItemNaturally(Location location, ItemStack item) { Bukkit.getServer().out.println(name + ": drops " + item + " at block " + location.getBlockX()); }
}
