package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Stand-in for Bukkit's HumanEntity. */
public class HumanEntity {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private Inventory open;
    private ItemStack cursor;

    public HumanEntity(String name) { this.name = name; }
    public String getName() { return name; }
    public PlayerInventory getInventory() { return inventory; }

    /** The top inventory of the open view, or null. */
    public Inventory getOpenInventory() { return open; }

    /**
     * No InventoryOpenEvent is fired here, unlike Bukkit.
     */
    public void openInventory(Inventory inv) {
        closeInventory();
        open = inv;
        inv.getViewers().add(this);
    }

    /**
     * Fires no InventoryCloseEvent, unlike Bukkit.
     */
    public void closeInventory() {
        if (open != null) {
            open.getViewers().remove(this);
            open = null;
        }
    }

    public ItemStack getItemOnCursor() { return cursor; }
    public void setItemOnCursor(ItemStack item) { cursor = item; }
}
