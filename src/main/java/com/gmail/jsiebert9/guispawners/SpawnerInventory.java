/*
 * Builds and manages a chest menu for one spawner block, listing each configured entity as an item
 * whose lore and order depend on permissions, economy and config. The constructor keeps the block
 * and its CreatureSpawner state only when the block is a mob spawner, and createViewer returns
 * early otherwise. setState changes the spawned type under a cooldown tracked in timestamp. unload
 * closes and empties the last menu built.
 */
package com.gmail.jsiebert9.guispawners;

import com.gmail.jsiebert9.guispawners.util.NBT_v1_8_R3;
import com.gmail.jsiebert9.guispawners.util.NBT_v1_9_R1;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SpawnerInventory {

    private GUISpawners plugin;
    /**
     * spawner and state stay null when the block given to the constructor is not a mob spawner.
     */
    private Block spawner;
    private CreatureSpawner state;
    private Inventory inv;
    /**
     * Epoch seconds of the last accepted setState; starting at 0 lets the first change through
     * unless the cooldown exceeds the current epoch seconds.
     */
    private long timestamp = 0;

    public SpawnerInventory(GUISpawners plugin, Block spawner) {
        this.plugin = plugin;
        if (spawner.getType() == Material.MOB_SPAWNER) {
            this.spawner = spawner;
            state = (CreatureSpawner) this.spawner.getState();
        }
    }

    public Inventory getInventory() {
        return inv;
    }

    public Block getSpawner() {
        return spawner;
    }

    public long getLastTime() {
        return timestamp;
    }

    /**
     * The cooldown is in seconds and compared strictly: with timestamp 100 and cooldown 5, a call
     * at 104 is refused (105 > 104) and one at 105 succeeds; cooldownBypass skips the check but
     * still restarts the timer.
     */
    public boolean setState(String name, boolean cooldownBypass) {
        if (!cooldownBypass && timestamp+plugin.getConfig().getInt("cooldown", 0) > System.currentTimeMillis() / 1000) {
            return false;
        }
        // update() writes the new type back to the block in the world; without it only this state
        // copy would change.
        state.setCreatureTypeByName(name);
        state.update();
        timestamp = System.currentTimeMillis() / 1000;
        return true;
    }

    public boolean setState(EntityType entityType, boolean cooldownBypass) {
        if (!cooldownBypass && timestamp+plugin.getConfig().getInt("cooldown", 0) > System.currentTimeMillis() / 1000) {
            return false;
        }
        state.setSpawnedType(entityType);
        state.update();
        timestamp = System.currentTimeMillis() / 1000;
        return true;
    }

    public void createViewer(Player player) {
        if (spawner == null) {
            return;
        }
        // Only one player may use the menu at a time; the same player reopening it gets through
        // and receives a rebuilt menu.
        if (inv != null && inv.getViewers().size() > 0 && !inv.getViewers().contains(player)) {
            player.sendMessage(plugin.getLang("someone_viewing"));
            return;
        }
        if (GUISpawners.perms != null && !GUISpawners.perms.has(player, "guispawners.edit")) {
            return;
        }
        List<ItemStack> items = new ArrayList<ItemStack>();
        List<ItemStack> unowned = new ArrayList<ItemStack>();
        for (String id : plugin.getConfig().getConfigurationSection("entities").getKeys(false)) {
            ConfigurationSection cfg = plugin.getConfig().getConfigurationSection("entities").getConfigurationSection(id);
            double cost = cfg.getDouble("cost", 0);
            EntityType type;
            Material mat;
            try {
                type = EntityType.valueOf(id.toUpperCase());
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("EntityType."+id.toUpperCase()+" does not exist!");
                continue;
            }
            // Entries with an unknown entity type or item material are logged and left out rather
            // than aborting the whole menu.
            try {
                mat = Material.valueOf(cfg.getString("item", "MONSTER_EGG").toUpperCase());
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("Material."+cfg.getString("item").toUpperCase()+" does not exist!");
                continue;
            }

            ItemStack item = new ItemStack(mat, 1);
            // The 1.9 path tags the item with an entity name string, using the capitalized config
            // key when the type has no name; other versions tag it with the EntityType itself.
            String entity = type.getName() != null ? type.getName() : StringUtils.capitalize(id);
            switch (GUISpawners.getServerVersion()) {
                case v1_9_R1:
                    item = NBT_v1_9_R1.setEntity(item, entity);
                    break;
                default:
                    item = NBT_v1_8_R3.setEggEntity(item, type);
            }
            ItemMeta itemMeta = item.getItemMeta();
            itemMeta.setDisplayName(String.format(plugin.getLang("spawn"), plugin.getEntityName(id)));
            List<String> lore = new ArrayList<String>();

            boolean owned = true;
            if (GUISpawners.perms != null) {
                if (GUISpawners.perms.has(player, "guispawners.disable_override") || !cfg.getBoolean("disabled", false)) {
                    if (GUISpawners.econ != null) {
                        // In purchase mode, the default, a priced entry for which the player lacks
                        // spawn.<id> is either hidden or shown with its cost and amount 0,
                        // depending on display-unowned. Other modes charge per use, so the lore
                        // shows the price, or free when the player holds the node.
                        if (plugin.getConfig().getString("usage-mode", "purchase").equalsIgnoreCase("purchase")) {
                            if (cost > 0 && !GUISpawners.perms.has(player, "guispawners.spawn."+id.toLowerCase())) {
                                if (!plugin.getConfig().getBoolean("display-unowned", true)) {
                                    continue;
                                } else {
                                    lore.add(plugin.getLang("not-owned"));
                                    lore.add(String.format(plugin.getLang("cost"), GUISpawners.econ.format(cost)));
                                    owned = false;
                                    item.setAmount(0);
                                }
                            }
                        } else {
                            if (GUISpawners.perms.has(player, "guispawners.spawn."+id.toLowerCase())) {
                                cost = 0.0;
                            }
                            String price = cost == 0 ? plugin.getLang("free") : GUISpawners.econ.format(cost);
                            lore.add(String.format(plugin.getLang("cost"), price));
                        }
                    } else {
                        // Without an economy, lacking the node only adds the not-owned lore; owned
                        // stays true, so such entries sort among the owned ones.
                        if (!GUISpawners.perms.has(player, "guispawners.spawn."+id.toLowerCase())) {
                            lore.add(plugin.getLang("not-owned"));
                        }
                    }
                } else {
                    continue;
                }
            } else {
                // Without a permission hook nothing is priced or marked, and only disabled entries
                // are dropped.
                if (cfg.getBoolean("disabled", false)) {
                    continue;
                }
            }
            itemMeta.setLore(lore);

            // The enchantment added below marks the spawner's current type; hiding enchantments
            // keeps its name out of the tooltip.
            itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            item.setItemMeta(itemMeta);

            if (state != null && state.getSpawnedType().equals(type)) {
                item.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
            }

            if (!owned && plugin.getConfig().getBoolean("sort-owned", true)) {
                unowned.add(item);
            } else {
                items.add(item);
            }
        }

        // The size is plugin.ceil of the entry count over nine, times nine, keeping it a multiple
        // of nine as Bukkit chest inventories require; owned items go in first so unowned ones
        // fill the later slots.
        int size = plugin.ceil(items.size() + unowned.size(), 9) * 9;
        inv = Bukkit.createInventory(null, size, plugin.getLang("spawner-name"));
        for (ItemStack item : items) {
            inv.addItem(item);
        }
        for (ItemStack item : unowned) {
            inv.addItem(item);
        }
        player.openInventory(inv);
    }

    public void unload() {
        // The viewers are copied first because closing removes each viewer from the live list
        // being iterated; inv must already have been built by createViewer, since it is null until
        // then.
        List<HumanEntity> viewers = new ArrayList<HumanEntity>(inv.getViewers());
        for (HumanEntity viewer : viewers) {
            viewer.closeInventory();
        }
        inv.clear();
    }
}
