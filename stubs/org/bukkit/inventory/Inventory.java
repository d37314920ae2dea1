package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.HumanEntity;

/** Stand-in for a Bukkit inventory. */
public class Inventory {
    private final ItemStack[] items;
    private final String title;
    private final ArrayList<HumanEntity> viewers = new ArrayList<>();

    public Inventory(int size, String title) {
        items = new ItemStack[size];
        this.title = title;
    }

    public int getSize() { return items.length; }
    public String getTitle() { return title; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack item) { items[slot] = item; }
    public List<HumanEntity> getViewers() { return viewers; }
    public void clear() { Arrays.fill(items, null); }

    /** Adds each item onto a similar stack, else into the first empty slot; what finds no room is lost. */
    public void addItem(ItemStack... add) {
        for (ItemStack item : add) {
            int free = -1;
            for (int i = 0; i < items.length && free != -2; i++) {
                if (items[i] != null && items[i].isSimilar(item)) {
                    // Merges the whole amount with no size cap; Bukkit fills each stack only to
                    // its maximum and spills the rest on.
                    items[i].setAmount(items[i].getAmount() + item.getAmount());
                    free = -2;
                } else if (items[i] == null && free == -1) {
                    free = i;
                }
            }
            if (free >= 0) {
                items[free] = item.clone();
            }
        }
    }
}
