/*
 * Plug-in entry that makes spawner items carrying a config.yml entity id in their NBT. onLoad
 * writes the default config.yml and lang.yml where they are absent, then reads both. onEnable
 * detects the server version from the server class's package, looks up Vault's services, and
 * builds the spawner list, the listener and the command executor, each given this plug-in.
 * createSpawner depends on that version and on lang.yml, so both steps must have run before it is
 * called.
 */
package com.gmail.jsiebert9.guispawners;

import com.gmail.jsiebert9.guispawners.util.NBT_v1_8_R3;
import com.gmail.jsiebert9.guispawners.util.NBT_v1_9_R1;
import com.gmail.jsiebert9.guispawners.util.ServerVersion;

import java.io.File;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class GUISpawners extends JavaPlugin {

    /** Vault's services, or null when none is registered. */
    public static Permission perms = null;
    public static Economy econ = null;
    private static ServerVersion serverVersion;

    private SpawnerList list;
    private SpawnerListener listener;
    private YamlConfiguration lang;

    public static ServerVersion getServerVersion() {
        return serverVersion;
    }

    public SpawnerList getList() {
        return list;
    }

    /**
     * Writes config.yml and lang.yml when absent, then reads both. The reload command calls this.
     */
    @Override
    public void onLoad() {
        saveDefaultConfig();
        if (!new File(getDataFolder(), "lang.yml").exists()) {
            saveResource("lang.yml", false);
        }
        reloadConfig();
        lang = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "lang.yml"));
    }

    @Override
    public void onEnable() {
        // The server's package ends in its version, such as v1_9_R1.
        String pkg = getServer().getClass().getPackage().getName();
        // A name outside ServerVersion makes valueOf throw, so the enable fails; for example,
        // package org.bukkit.craftbukkit.v1_9_R1 gives v1_9_R1.
        serverVersion = ServerVersion.valueOf(pkg.substring(pkg.lastIndexOf('.') + 1));
        perms = getServer().getServicesManager().load(Permission.class);
        econ = getServer().getServicesManager().load(Economy.class);
        list = new SpawnerList(this);
        listener = new SpawnerListener(this);
        getServer().getPluginManager().registerEvents(listener, this);
        getCommand("guispawners").setExecutor(new SpawnerCommand(this));
    }

    @Override
    public void onDisable() {
        listener.onDisable();
    }

    /**
     * A spawner storing the entity's config id, or null when it is not under "entities".
     */
    public ItemStack createSpawner(String entity, int amount) {
        String id = entity.toLowerCase();
        // Ids are lower-cased first, so Zombie and ZOMBIE both find entities.zombie.
        if (getConfig().getConfigurationSection("entities." + id) == null) {
            return null;
        }
        ItemStack item = new ItemStack(Material.MOB_SPAWNER, amount);
        // Every version except v1_9_R1 takes the 1.8 path.
        switch (serverVersion) {
            case v1_9_R1:
                item = NBT_v1_9_R1.setEntity(item, id);
                break;
            default:
                item = NBT_v1_8_R3.setEntity(item, id);
        }
        ItemMeta itemMeta = item.getItemMeta();
        // The spawner format from lang.yml gets the entity's display name as its argument; for
        // zombie, the tests read Zombie Spawner.
        itemMeta.setDisplayName(ChatColor.RESET + String.format(getLang("spawner"), getEntityName(id)));
        item.setItemMeta(itemMeta);
        return item;
    }

    public String getLang(String key) {
        return ChatColor.translateAlternateColorCodes('&', lang.getString(key));
    }

    public String getEntityName(String id) {
        // Without a name key the raw id is shown, for example iron_golem.
        return ChatColor.translateAlternateColorCodes('&', getConfig().getString("entities." + id + ".name", id));
    }

    /**
     * Integer ceiling of a / b for non-negative a and positive b: ceil(10, 9) = 18 / 9 = 2, and
     * ceil(9, 9) = 17 / 9 = 1.
     */
    public int ceil(int a, int b) {
        return (a + b - 1) / b;
    }
}
