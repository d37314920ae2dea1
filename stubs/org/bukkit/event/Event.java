package org.bukkit.event;

/** Stand-in for Bukkit's Event, with the cancelled flag that every event here has. */
public class Event {
    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
