package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

/** Stand-in for a Bukkit world: drops are printed and lie there until picked up. */
public class World {
    public final List<ItemStack> dropped = new ArrayList<>();
    private final String name;

    public World(String name) { this.name = name; }
    public String getName() { return name; }

    public void dropItemNaturally(Location location, ItemStack item) {
        Bukkit.getServer().out.println(name + ": drops " + item + " at block " + location.getBlockX());
        dropped.add(item);
    }
}
