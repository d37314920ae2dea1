package com.gmail.jsiebert9.guispawners.util;

import net.minecraft.server.v1_8_R3.NBTTagCompound;

import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps an entity in an item's NBT tag as EntityTag.id, as NBT_v1_9_R1 does. A 1.8 spawn egg
 * keeps its entity in its data value instead: the entity type id.
 */
public class NBT_v1_8_R3 {

    public static ItemStack setEntity(ItemStack item, String entity) {
        net.minecraft.server.v1_8_R3.ItemStack stack = CraftItemStack.asNMSCopy(item);
        // An existing tag is kept, so a display name or other NBT survives; getCompound gives an
        // empty compound when EntityTag is absent.
        NBTTagCompound tag = stack.hasTag() ? stack.getTag() : new NBTTagCompound();
        NBTTagCompound entityTag = tag.getCompound("EntityTag");
        entityTag.setString("id", entity);
        tag.set("EntityTag", entityTag);
        stack.setTag(tag);
        // The argument is left as it was; callers must use the returned stack.
        return CraftItemStack.asBukkitCopy(stack);
    }

    /**
     * Returns null when the item has no stored entity.
     */
    public static String getEntity(ItemStack item) {
        net.minecraft.server.v1_8_R3.ItemStack stack = CraftItemStack.asNMSCopy(item);
        if (stack == null || !stack.hasTag() || !stack.getTag().hasKey("EntityTag")) {
            return null;
        }
        return stack.getTag().getCompound("EntityTag").getString("id");
    }

    public static ItemStack setEggEntity(ItemStack item, EntityType type) {
        // Unlike setEntity, this changes the given stack itself.
        item.setDurability(type.getTypeId());
        return item;
    }

    public static EntityType getEggEntity(ItemStack item) {
        return EntityType.fromId(item.getDurability());
    }
}
