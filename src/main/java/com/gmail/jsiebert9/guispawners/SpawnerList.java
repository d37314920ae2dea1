/*
 * Builds the give menu opened by the command, one item per configured entity, and caches the last
 * menu built for each player by name so getList can find it later. getList returns null for a
 * player who has none yet.
 */
package com.gmail.jsiebert9.guispawners;

import com.gmail.jsiebert9.guispawners.util.NBT_v1_8_R3;
import com.gmail.jsiebert9.guispawners.util.NBT_v1_9_R1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SpawnerList {

    private GUISpawners plugin;
    /**
     * Keyed by player name; each createList call replaces that player's previous entry.
     */
    private HashMap<String, Inventory> invs = new HashMap<String, Inventory>();

    public SpawnerList(GUISpawners plugin) {
        this.plugin = plugin;
    }

    public Inventory getList(Player player) {
        if (!invs.containsKey(player.getName())) {
            return null;
        }
        return invs.get(player.getName());
    }

    public Inventory createList(Player player) {
        List<ItemStack> items = new ArrayList<ItemStack>();
        for (String id : plugin.getConfig().getConfigurationSection("entities").getKeys(false)) {
            ConfigurationSection cfg = plugin.getConfig().getConfigurationSection("entities").getConfigurationSection(id);
            // Disabled entries are skipped only when a permission hook is loaded and the player
            // lacks disable_override; with no hook they are listed.
            if (GUISpawners.perms != null && !GUISpawners.perms.has(player, "guispawners.disable_override") && cfg.getBoolean("disabled", false)) {
                continue;
            }

            EntityType type;
            Material mat;
            try {
                type = EntityType.valueOf(id.toUpperCase());
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("EntityType."+id.toUpperCase()+" does not exist!");
                continue;
            }
            try {
                mat = Material.valueOf(cfg.getString("item", "MONSTER_EGG").toUpperCase());
            } catch (IllegalArgumentException e) {
                plugin.getLogger().warning("Material."+cfg.getString("item").toUpperCase()+" does not exist!");
                continue;
            }

            ItemStack item = new ItemStack(mat, 1);
            String entity = type.getName() != null ? type.getName() : StringUtils.capitalize(id);
            // Same version split as the spawner menu: the 1.9 path tags by entity name, other
            // versions by EntityType.
            switch (GUISpawners.getServerVersion()) {
                case v1_9_R1:
                    item = NBT_v1_9_R1.setEntity(item, entity);
                    break;
                default:
                    item = NBT_v1_8_R3.setEggEntity(item, type);
            }
            ItemMeta itemMeta = item.getItemMeta();
            // ChatColor.RESET at the front stops the client's default custom-name styling from
            // applying to the label.
            itemMeta.setDisplayName(ChatColor.RESET + String.format(plugin.getLang("spawner"), plugin.getEntityName(id)));
            item.setItemMeta(itemMeta);
            items.add(item);
        }

        // The slot count is plugin.ceil of the item count over nine, times nine, so the menu is
        // always whole rows.
        int size = plugin.ceil(items.size(), 9) * 9;
        Inventory inv = Bukkit.createInventory(null, size, plugin.getLang("spawners-name"));
        for (ItemStack item : items) {
            inv.addItem(item);
        }
        invs.put(player.getName(), inv);
        return inv;
    }
}
