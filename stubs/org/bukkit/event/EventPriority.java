package org.bukkit.event;

/** Stand-in for Bukkit's EventPriority: handlers run in this order. */
public enum EventPriority {
    LOWEST, NORMAL, HIGHEST
}
