package org.bukkit.inventory;

import org.bukkit.Material;

/** Stand-in for a player's inventory: 36 slots, 0 to 8 the hotbar. */
public class PlayerInventory extends Inventory {
    private int held;

    public PlayerInventory() { super(36, "Inventory"); }
    public int getHeldItemSlot() { return held; }
    /**
     * No 0-to-8 range check, unlike Bukkit, which throws.
     */
    public void setHeldItemSlot(int slot) { held = slot; }

    public ItemStack getItemInMainHand() {
        ItemStack item = getItem(held);
        return item != null ? item : new ItemStack(Material.AIR, 0);
    }
}
