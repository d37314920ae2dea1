package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/** Stand-in for Bukkit's ItemStack, with its NBT tag as nested maps. */
public class ItemStack {
    /** The NBT tag that CraftItemStack reads and writes, or null. */
    public Map<String, Object> tag;
    private final Material type;
    private int amount;
    private short durability;
    private ItemMeta meta = new ItemMeta();
    private Map<Enchantment, Integer> enchantments = new EnumMap<>(Enchantment.class);

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    public short getDurability() { return durability; }
    public void setDurability(short durability) { this.durability = durability; }
    /**
     * Bukkit returns null for air; this stub always gives a meta copy.
     */
    public ItemMeta getItemMeta() { return meta.clone(); }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta.clone();
        // Bukkit returns false when the meta doesn't fit the type; here always true.
        return true;
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }
    public boolean containsEnchantment(Enchantment enchantment) { return enchantments.containsKey(enchantment); }
    /**
     * A null argument throws here; Bukkit's isSimilar returns false.
     */
    public boolean isSimilar(ItemStack other) { return other.type == type && other.details().equals(details()); }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.durability = durability;
        copy.setItemMeta(meta);
        copy.enchantments.putAll(enchantments);
        copy.tag = copy(tag);
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> copy(Map<String, Object> tag) {
        if (tag == null) {
            return null;
        }
        Map<String, Object> copy = new HashMap<>();
        tag.forEach((key, value) -> copy.put(key, value instanceof Map ? copy((Map<String, Object>) value) : value));
        return copy;
    }

    private String details() {
        return (durability != 0 ? " data " + durability : "") + meta + (enchantments.isEmpty() ? "" : " ench " + enchantments)
                + (tag != null ? " nbt " + tag : "");
    }

    @Override
    public String toString() { return type + " x" + amount + details(); }
}
