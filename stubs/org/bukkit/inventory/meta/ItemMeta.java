package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import org.bukkit.inventory.ItemFlag;

/** Stand-in for Bukkit's ItemMeta: display name, lore and flags. */
public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore = new ArrayList<>();
    private EnumSet<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);

    public void setDisplayName(String name) { displayName = name; }
    /**
     * A null list throws here; Bukkit takes null to remove the lore.
     */
    public void setLore(List<String> lore) { this.lore = new ArrayList<>(lore); }
    public void addItemFlags(ItemFlag... add) { flags.addAll(Arrays.asList(add)); }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        copy.lore = new ArrayList<>(lore);
        copy.flags = flags.clone();
        return copy;
    }

    @Override
    public String toString() {
        return (displayName != null ? " \"" + displayName + "\"" : "") + (lore.isEmpty() ? "" : " lore " + lore)
                + (flags.isEmpty() ? "" : " flags " + flags);
    }
}
