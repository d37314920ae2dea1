package org.bukkit.enchantments;

/** Stand-in for Bukkit's Enchantment: the two the plug-in names. */
public enum Enchantment {
    SILK_TOUCH, DURABILITY
}
