package org.bukkit.craftbukkit.v1_9_R1.inventory;

import org.bukkit.inventory.ItemStack;

/** Stand-in for CraftBukkit 1.9's CraftItemStack. */
public class CraftItemStack {
    /**
     * Unlike CraftBukkit, air is copied, not null.
     */
    public static net.minecraft.server.v1_9_R1.ItemStack asNMSCopy(ItemStack item) { return item == null ? null : new net.minecraft.server.v1_9_R1.ItemStack(item.clone()); }
    public static ItemStack asBukkitCopy(net.minecraft.server.v1_9_R1.ItemStack item) { return item.bukkitCopy(); }
}
