package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.inventory.ItemStack;

/** Stand-in for CraftBukkit 1.8's CraftItemStack. */
public class CraftItemStack {
    /**
     * Unlike CraftBukkit, air is copied, not null.
     */
    public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack item) { return item == null ? null : new net.minecraft.server.v1_8_R3.ItemStack(item.clone()); }
    public static ItemStack asBukkitCopy(net.minecraft.server.v1_8_R3.ItemStack item) { return item.bukkitCopy(); }
}
