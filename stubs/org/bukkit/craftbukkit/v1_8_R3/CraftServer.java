package org.bukkit.craftbukkit.v1_8_R3;

import java.io.PrintStream;

import org.bukkit.Server;

/** Stand-in for CraftBukkit 1.8's server: its package names the version. */
public class CraftServer extends Server {
    public CraftServer(PrintStream out) { super(out); }
}
