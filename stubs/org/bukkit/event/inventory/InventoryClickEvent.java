package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** Stand-in for Bukkit's InventoryClickEvent. */
public class InventoryClickEvent extends InventoryInteractEvent {
    private final int slot;
    private final int rawSlot;
    private final ItemStack current;

    public InventoryClickEvent(HumanEntity who, Inventory top, int slot, int rawSlot, ItemStack current) {
        super(who, top);
        this.slot = slot;
        this.rawSlot = rawSlot;
        this.current = current;
    }

    public int getSlot() { return slot; }
    public int getRawSlot() { return rawSlot; }
    /**
     * Fixed at construction; Bukkit reads the clicked slot from the view.
     */
    public ItemStack getCurrentItem() { return current; }
}
