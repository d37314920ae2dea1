package org.bukkit;

/** Stand-in for Bukkit's Material: the item and block types the plug-in, its config and the console use. */
public enum Material {
    AIR, MOB_SPAWNER, MONSTER_EGG, IRON_BLOCK, DIAMOND_PICKAXE
}
