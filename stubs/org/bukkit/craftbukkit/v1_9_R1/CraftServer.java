package org.bukkit.craftbukkit.v1_9_R1;

import java.io.PrintStream;

import org.bukkit.Server;

/** Stand-in for CraftBukkit 1.9's server: its package names the version. */
public class CraftServer extends Server {
    public CraftServer(PrintStream out) { super(out); }
}
