package org.bukkit;

/** Stand-in for Bukkit's Material. */
public enum Material {
    AIR, MOB_SPAWNER, MONSTER_EGG, IRON_BLOCK, DIAMOND_PICKAXE
}
