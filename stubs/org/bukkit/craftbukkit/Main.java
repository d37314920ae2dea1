package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the CraftBukkit server's start: it loads the plug-in of plugin.yml into a data
 * folder, enables it, runs console lines "<who> <what>" and disables it at the end of input.
 */
public class Main {
    private final Server server;
    private final PrintStream out;
    private final JavaPlugin plugin;
    private Permission perms;
    private Economy econ;
    private final List<Block> blocks = new ArrayList<>();
    private final Random random = new Random();

    @SuppressWarnings("unchecked")
    public Main(String version, boolean vault, File plugins, PrintStream out) throws Exception {
        this.out = out;
        // The version names the server's package, which GUISpawners reads back in onEnable to
        // choose its NBT helper.
        server = (Server) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer").getConstructor(PrintStream.class).newInstance(out);
        if (vault) {
            server.getServicesManager().register(Permission.class, perms = new Permission());
            server.getServicesManager().register(Economy.class, econ = new Economy());
        }
        // Only the plugin.yml on the class path is read, and of it only main, name and the
        // commands with their aliases; CraftBukkit loads every plug-in jar in its plugins folder
        // and registers commands through its command map.
        Map<String, Object> description = new Yaml().load(Main.class.getResourceAsStream("/plugin.yml"));
        for (Map.Entry<String, Map<String, Object>> entry : ((Map<String, Map<String, Object>>) description.get("commands")).entrySet()) {
            Command command = new Command(entry.getKey());
            server.commands.put(entry.getKey(), command);
            for (Object alias : (List<?>) entry.getValue().getOrDefault("aliases", Collections.emptyList())) {
                server.commands.put(alias.toString(), command);
            }
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(server, new File(plugins, (String) description.get("name")));
        plugin.onLoad();
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        List<String> options = Arrays.asList(args);
        // Only the bare words v1_8_R3 and vault are read from the arguments; CraftBukkit's Main
        // parses named options.
        Main main = new Main(options.contains("v1_8_R3") ? "v1_8_R3" : "v1_9_R1", options.contains("vault"), new File("target/plugins"),
                new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                main.run(line);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        main.disable();
    }

    /** Disables the plug-in once; its commands go with it. */
    public void disable() {
        if (!server.commands.isEmpty()) {
            server.getPluginManager().disablePlugin(plugin);
            server.commands.clear();
        }
    }

    /** Runs one console line. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+", 3);
        if (words[0].equals("disable")) {
            disable();
            return;
        }
        if (words.length < 2) {
            return;
        }
        if (words[1].startsWith("/")) {
            server.dispatchCommand(words[0].equals("console") ? server.console : server.join(words[0]), line.substring(line.indexOf('/') + 1));
            return;
        }
        Player p = server.join(words[0]);
        String name = p.getName();
        PlayerInventory inv = p.getInventory();
        String arg = words.length > 2 ? words[2] : "0";
        int n = arg.matches("\\d+") ? Integer.parseInt(arg) : 0;
        Inventory menu = p.getOpenInventory();
        switch (words[1]) {
            case "op":
                p.setOp(true);
                break;
            case "perm":
                perms.playerAdd(null, p, arg);
                break;
            case "money":
                econ.depositPlayer(p, Double.parseDouble(arg));
                break;
            case "sneak":
                p.setSneaking(!p.isSneaking());
                break;
            case "gamemode":
                p.setGameMode(GameMode.valueOf(arg.toUpperCase()));
                break;
            case "world":
                p.setWorld(server.getWorld(arg));
                break;
            case "hold":
                inv.setHeldItemSlot(n);
                break;
            case "silk":
                ItemStack pick = new ItemStack(Material.DIAMOND_PICKAXE, 1);
                pick.addUnsafeEnchantment(Enchantment.SILK_TOUCH, 1);
                inv.setItem(inv.getHeldItemSlot(), pick);
                break;
            case "place":
                place(p);
                break;
            case "rightclick":
                call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, blocks.get(n), EquipmentSlot.HAND));
                break;
            case "break":
                Block b = blocks.get(n);
                BlockBreakEvent breaking = new BlockBreakEvent(b, p);
                // This gives the same 15 to 43 range as a vanilla spawner break, but uniform, and
                // none outside survival; vanilla adds two draws of 0 to 14 to 15.
                breaking.setExpToDrop(b.getType() == Material.MOB_SPAWNER && p.getGameMode() == GameMode.SURVIVAL ? 15 + random.nextInt(29) : 0);
                if (!call(breaking)) {
                    b.setType(Material.AIR);
                    // The breaker picks up what the break dropped.
                    b.getWorld().dropped.forEach(inv::addItem);
                    b.getWorld().dropped.clear();
                    if (breaking.getExpToDrop() > 0) {
                        out.println(b.getWorld().getName() + ": drops " + breaking.getExpToDrop() + " experience at block " + n);
                    }
                }
                break;
            case "click":
                if (menu != null) {
                    // Raw slots past the menu are the player's own: 9 to 35, then the hotbar 0 to 8.
                    Inventory clicked = n < menu.getSize() ? menu : inv;
                    int slot = n < menu.getSize() ? n : (n - menu.getSize() + 9) % 36;
                    ItemStack item = clicked.getItem(slot);
                    // An uncancelled click only lifts the item onto the cursor; a real server also
                    // handles placing, swapping and shift-clicks.
                    if (!call(new InventoryClickEvent(p, menu, slot, n, item)) && item != null) {
                        clicked.setItem(slot, null);
                        p.setItemOnCursor(item);
                    }
                }
                break;
            case "drag":
                if (menu != null) {
                    out.println(name + " drag " + (call(new InventoryDragEvent(p, menu)) ? "cancelled" : "done"));
                }
                break;
            case "close":
                p.closeInventory();
                break;
            case "inv":
                print(name + " inventory", inv);
                if (menu != null) {
                    out.println(name + " menu: " + menu.getTitle());
                    print(name + " menu", menu);
                }
                if (p.getItemOnCursor() != null) {
                    out.println(name + " cursor: " + p.getItemOnCursor());
                }
                if (econ != null) {
                    out.println(name + " balance: " + econ.format(econ.getBalance(p)));
                }
                break;
            case "look":
                Block look = blocks.get(n);
                out.println("block " + n + ": " + look.getType()
                        + (look.getType() == Material.MOB_SPAWNER ? " spawns " + look.getState().getSpawnedType() : ""));
                break;
            default:
                out.println("unknown line: " + line);
        }
    }

    /** The held item becomes the next block, unless a listener cancels the place; survival uses one up. */
    private void place(Player p) {
        PlayerInventory inv = p.getInventory();
        ItemStack held = inv.getItemInMainHand();
        if (held.getType() == Material.AIR) {
            return;
        }
        Block b = new Block(new Location(p.getWorld(), blocks.size()), held.getType());
        if (call(new BlockPlaceEvent(b, held.clone(), p))) {
            return;
        }
        blocks.add(b);
        if (p.getGameMode() == GameMode.SURVIVAL) {
            held.setAmount(held.getAmount() - 1);
            if (held.getAmount() == 0) {
                inv.setItem(inv.getHeldItemSlot(), null);
            }
        }
        out.println(p.getName() + " placed block " + (blocks.size() - 1));
    }

    /** Calls the event and tells whether it ended cancelled. */
    private boolean call(Event event) {
        server.getPluginManager().callEvent(event);
        return event.isCancelled();
    }

    private void print(String label, Inventory inv) {
        for (int slot = 0; slot < inv.getSize(); slot++) {
            if (inv.getItem(slot) != null) {
                out.println(label + " " + slot + ": " + inv.getItem(slot));
            }
        }
    }
}
