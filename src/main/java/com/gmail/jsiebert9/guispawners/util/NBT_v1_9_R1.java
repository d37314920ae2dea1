package com.gmail.jsiebert9.guispawners.util;

import net.minecraft.server.v1_9_R1.NBTTagCompound;

import org.bukkit.craftbukkit.v1_9_R1.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps an entity in an item's NBT tag as EntityTag.id, where 1.9 spawn eggs keep theirs.
 */
public class NBT_v1_9_R1 {

    public static ItemStack setEntity(ItemStack item, String entity) {
        net.minecraft.server.v1_9_R1.ItemStack stack = CraftItemStack.asNMSCopy(item);
        // Keeps any existing tag; a missing EntityTag starts as an empty compound and is then
        // stored.
        NBTTagCompound tag = stack.hasTag() ? stack.getTag() : new NBTTagCompound();
        NBTTagCompound entityTag = tag.getCompound("EntityTag");
        entityTag.setString("id", entity);
        tag.set("EntityTag", entityTag);
        stack.setTag(tag);
        // Returns a new stack; the argument is unchanged.
        return CraftItemStack.asBukkitCopy(stack);
    }

    /**
     * Returns null when the item has no stored entity.
     */
    public static String getEntity(ItemStack item) {
        net.minecraft.server.v1_9_R1.ItemStack stack = CraftItemStack.asNMSCopy(item);
        if (stack == null || !stack.hasTag() || !stack.getTag().hasKey("EntityTag")) {
            return null;
        }
        // An EntityTag without an id gives "" here, not null.
        return stack.getTag().getCompound("EntityTag").getString("id");
    }
}
