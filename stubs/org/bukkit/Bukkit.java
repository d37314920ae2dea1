package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/** Stand-in for Bukkit's static entry point. */
public final class Bukkit {
    private static Server server;

    public static Server getServer() { return server; }
    /**
     * Replaces any earlier server, whereas Bukkit's setServer throws once a server is set.
     */
    public static void setServer(Server server) { Bukkit.server = server; }
    public static Player getPlayer(String name) { return server.getPlayer(name); }
    public static Inventory createInventory(Object holder, int size, String title) { return new Inventory(size, title); }
}
