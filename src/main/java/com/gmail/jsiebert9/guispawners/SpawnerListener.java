/*
 * Handles mob spawner blocks for a Bukkit plugin. A right-click on a spawner opens a per-block
 * menu for choosing the spawned entity. Placing a spawner item restores the entity stored in the
 * item's NBT, and breaking one can drop a spawner item. Clicks in the plugin's list inventory give
 * out spawner items, and clicks in a block menu charge or rent through the economy and permission
 * hooks before changing the spawner. Two maps are shared: invs holds one menu per block, and
 * blocks holds the spawner each player last opened, so a block menu only reacts to clicks after
 * onBlockInteract has opened it.
 */
package com.gmail.jsiebert9.guispawners;

import com.gmail.jsiebert9.guispawners.util.NBT_v1_8_R3;
import com.gmail.jsiebert9.guispawners.util.NBT_v1_9_R1;
import com.gmail.jsiebert9.guispawners.util.ServerVersion;

import java.util.HashMap;
import java.util.List;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.CreatureSpawner;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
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

public class SpawnerListener implements Listener {
	
	private GUISpawners plugin;
	/**
	 * One menu per spawner block, created on first open and removed when the block is broken, so
	 * every viewer of a block shares the same inventory.
	 */
	private HashMap<Block, SpawnerInventory> invs = new HashMap<Block, SpawnerInventory>();
	/**
	 * Player name to the last spawner that player opened; entries are only overwritten, never
	 * removed here, so a stale block simply finds no menu in invs.
	 */
	private HashMap<String, Block> blocks = new HashMap<String, Block>();
	
	public SpawnerListener(GUISpawners plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Unloads each cached menu, then starts a fresh map so later opens build new menus; blocks is
	 * left untouched.
	 */
	public void onDisable() {
		for (SpawnerInventory inv : invs.values()) {
			inv.unload();
		}
		invs = new HashMap<Block, SpawnerInventory>();
	}

	/**
	 * Checks run in this order: world blacklist, block type, action, hand, permission, creative,
	 * sneaking; any failed check returns before cancelling, so vanilla behaviour continues.
	 */
	@EventHandler
	public void onBlockInteract(PlayerInteractEvent e) {
		if (e.getClickedBlock() != null) {
			Block b = e.getClickedBlock();
			Player p = e.getPlayer();
			
			String thisWorld = p.getWorld().getName();
			// Matching ignores case, and an empty list lets every world through.
			List<String> worldBlacklist = plugin.getConfig().getStringList("world-blacklist");
			for (String world : worldBlacklist) {
				if (world.equalsIgnoreCase(thisWorld))
					return;
			}
			
			if (b.getType() != Material.MOB_SPAWNER)
				return;
			if (e.getAction() != Action.RIGHT_CLICK_BLOCK)
				return;
		
			// Fix for 1.9 spamming - only allow on main hand
			if (GUISpawners.getServerVersion() != ServerVersion.v1_8_R3)
				if (e.getHand() == EquipmentSlot.OFF_HAND)
					return;
			
			// With no permission hook (null), every player passes this check.
			if (GUISpawners.perms != null)
				if (!GUISpawners.perms.has(p, "guispawners.edit"))
					return;
			
			// Check for creative if config says so....
			if (plugin.getConfig().getBoolean("require-creative", false)) {
				if (p.getGameMode() != GameMode.CREATIVE)
					return;
			}
			
			// Check for sneak if config says so... default is true
			if (plugin.getConfig().getBoolean("require-sneaking", true)) {
				if (!p.isSneaking())
					return;
			}
		
			// Stop the block GUI
			e.setCancelled(true);
			
			// get inventory
			SpawnerInventory si = null;
			// Reuses an existing menu so concurrent viewers of one block see the same state.
			if (invs.containsKey(b)) {
				si = invs.get(b);
			}
			else {
				si = new SpawnerInventory(plugin, b);
				invs.put(b, si);
			}
			
			// Records the block so onInvClick and onDrag can find this player's menu later.
			blocks.put(p.getName(), b);
			si.createViewer(p);

		}
	}

	/**
	 * Runs at HIGHEST priority and checks isCancelled itself, so cancellations by other listeners
	 * are respected.
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onBlockPlace(BlockPlaceEvent e) {
		
		String thisWorld = e.getPlayer().getWorld().getName();
		List<String> worldBlacklist = plugin.getConfig().getStringList("world-blacklist");
		for (String world : worldBlacklist) {
			if (world.equalsIgnoreCase(thisWorld))
				return;
		}
		
		if (e.isCancelled()) {
			return;
		}
		
		Block b = e.getBlock();
		if (b.getType() != Material.MOB_SPAWNER) {
			return;
		}
		
		String entityId = null;
		// Only v1_9_R1 uses its own reader; every other version falls back to the 1.8 reader.
		switch(GUISpawners.getServerVersion()) {
		case v1_9_R1:
			entityId = NBT_v1_9_R1.getEntity(e.getItemInHand());
			break;
		default:
			entityId = NBT_v1_8_R3.getEntity(e.getItemInHand());
			break;
		}
		
		CreatureSpawner cs = (CreatureSpawner)b.getState();
		if (entityId != null) {
			// The stored id is upper-cased to match an EntityType constant, e.g. "pig" becomes
			// PIG.
			cs.setSpawnedType(EntityType.valueOf(entityId.toUpperCase()));
		}
		else {
			// An item without an entity id gives a spawner of DROPPED_ITEM type, and players
			// allowed to edit are told how to change it.
			cs.setSpawnedType(EntityType.DROPPED_ITEM);
			
			if (GUISpawners.perms != null) {
				if (!GUISpawners.perms.has(e.getPlayer(), "guispawners.edit"))
					return;
			}
		
			// The key follows the config flags: with the defaults (sneaking true, creative false)
			// it is "change-howto-sneaking", and with both true it is
			// "change-howto-sneaking-creative".
			String path = "change-howto";
			if (plugin.getConfig().getBoolean("require-sneaking", true)) {
				path += "-sneaking";
			}
			if (plugin.getConfig().getBoolean("require-creative", false)) {
				path += "-creative";
			}
			
			e.getPlayer().sendMessage(plugin.getLang("placed-spawner") + " " + plugin.getLang(path));
		}

	}

	@EventHandler(ignoreCancelled=true)
	public void onBlockBreak(BlockBreakEvent e) {
		Block b = e.getBlock();
		Player p = e.getPlayer();
		
		String thisWorld = p.getWorld().getName();
		List<String> worldBlacklist = plugin.getConfig().getStringList("world-blacklist");
		for (String world : worldBlacklist) {
			if (world.equalsIgnoreCase(thisWorld))
				return;
		}
		
		if (b.getType() != Material.MOB_SPAWNER)
			return;
	
		if (!plugin.getConfig().getBoolean("break-allow", true))
			return;
		
		if (GUISpawners.perms != null)
			if (!GUISpawners.perms.has(p, "guispawners.break"))
				return;
		
		// Silk touch is required by default and only the main-hand item is checked.
		if (plugin.getConfig().getBoolean("break-require-silktouch", true)) {
			PlayerInventory inv = p.getInventory();
			ItemStack item = inv.getItemInMainHand();
			if (!item.containsEnchantment(Enchantment.SILK_TOUCH))
				return;
		}
		
		// Creative players still break the block but get no drop.
		if (p.getGameMode() == GameMode.CREATIVE)
			return;
		
		CreatureSpawner cs = (CreatureSpawner) b.getState();
		if (cs == null)
			return;
		
		// If createSpawner returns null for this type name, a plain spawner item drops instead.
		String entityId = cs.getSpawnedType().toString();
		ItemStack item = plugin.createSpawner(entityId, 1);
		if (item == null) {
			item = new ItemStack(Material.MOB_SPAWNER, 1);
		}
		b.getWorld().dropItemNaturally(b.getLocation(), item);
		// Forgets the menu so a new spawner later placed at the same spot starts with a fresh one.
		if (invs.containsKey(b))
			invs.remove(b);
		
		e.setExpToDrop(0);
	}
	
	/**
	 * Two separate checks: first the player's list inventory, then the menu of the block that
	 * player last opened.
	 */
	@EventHandler
	public void onInvClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		Inventory i = e.getInventory();
		
		Inventory listInv = plugin.getList().getList(p);
		if (listInv != null) {
			if (i.equals(listInv)) {
				e.setCancelled(true);
				
				if (e.getCurrentItem() == null) {
					return;
				}
				if (e.getCurrentItem().getType() == Material.AIR)
					return;
				
				// A slot that differs from the raw slot lies in the player's own inventory part of
				// the view, so those clicks are ignored.
				if (e.getSlot() != e.getRawSlot())
					return;
				
				String entityName = null;
				EntityType entityType = null;
				
				switch(GUISpawners.getServerVersion()) {
				case v1_9_R1:
					entityName = NBT_v1_9_R1.getEntity(e.getCurrentItem());
					break;
				default:
					// On 1.8, spawn eggs carry the type through getEggEntity, and other items
					// carry a name string in NBT.
					if (e.getCurrentItem().getType() == Material.MONSTER_EGG) {
						entityType = NBT_v1_8_R3.getEggEntity(e.getCurrentItem());
					}
					else {
						entityName = NBT_v1_8_R3.getEntity(e.getCurrentItem());
					}
					break;
				}
				
				if (entityName != null) {
					try {
						// A null result from fromName is caught by the null check below and ends
						// the click.
						entityType = EntityType.fromName(entityName.toUpperCase());
					}
					catch (IllegalArgumentException ex) {
						plugin.getLogger().warning("EntityType." + entityName.toUpperCase() + " does not exist!");
						return;
					}
				}
				
				if (entityType == null)
					return;
				
				String id = entityType.toString().toLowerCase();
				ItemStack item = plugin.createSpawner(id, 1);
				// The list hands out one spawner with no cost or permission check.
				p.getInventory().addItem(item);
			}
		}
		
		if (!blocks.containsKey(p.getName()))
			return;
		
		SpawnerInventory si = invs.get(blocks.get(p.getName()));

		if (si == null)
			return;
		
		if (i.equals(si.getInventory())) {
			e.setCancelled(true);
			
			if (e.getCurrentItem() == null) {
				return;
			}
			if (e.getCurrentItem().getType() == Material.AIR)
				return;
			
			if (e.getSlot() != e.getRawSlot())
				return;

			String entityName = null;
			EntityType entityType = null;
			
			switch(GUISpawners.getServerVersion()) {
			case v1_9_R1:
				entityName = NBT_v1_9_R1.getEntity(e.getCurrentItem());
				break;
			default:
				if (e.getCurrentItem().getType() == Material.MONSTER_EGG) {
					entityType = NBT_v1_8_R3.getEggEntity(e.getCurrentItem());
				}
				else {
					entityName = NBT_v1_8_R3.getEntity(e.getCurrentItem());
				}
				break;
			}
			
			if (entityName != null) {
				try {
					// Unlike the list branch, the name is passed to fromName as stored, without
					// upper-casing.
					entityType = EntityType.fromName(entityName);
				}
				catch (IllegalArgumentException ex) {
					plugin.getLogger().warning("EntityType." + entityName.toUpperCase() + " does not exist!");
					return;
				}
			}

			if (entityType == null)
				return;
			
			String id = entityType.toString().toLowerCase();

			// The id is the lower-cased type name, e.g. ZOMBIE becomes "zombie", and it selects
			// entities.zombie in the config.
			ConfigurationSection cfg = plugin.getConfig().getConfigurationSection("entities").getConfigurationSection(id);
			
			double cost = cfg.getDouble("cost", 0);
			// Any usage-mode other than "purchase" is treated as renting.
			boolean purchase = plugin.getConfig().getString("usage-mode", "purchase").equalsIgnoreCase("purchase");
			boolean rented = false;
			
			// Disabled entities are refused unless the player has disable_override.
			if (GUISpawners.perms != null) {
				if (!GUISpawners.perms.has(p, "guispawners.disable_override"))
					if (cfg.getBoolean("disabled", false))
						return;
				
				if (GUISpawners.econ != null) {
					// In rent mode, holders of the spawn permission change for free.
					if (!purchase && GUISpawners.perms.has(p, "guispawners.spawn." + id)) {
						cost = 0;
					}

					// Charges when cost is non-zero and the mode is either purchase without the
					// permission or rent. For example, purchase at cost 100 withdraws 100 once and
					// then grants the permission, while rent withdraws 100 on every change.
					if (cost != 0 && (!GUISpawners.perms.has(p, "guispawners.spawn." + id) && purchase || !purchase)) {
						EconomyResponse r = GUISpawners.econ.withdrawPlayer(p, cost);
						
						
						if (!r.transactionSuccess()) {
							p.sendMessage(plugin.getLang("no-funds"));
							p.closeInventory();
							return;
						}
						
						String name = ChatColor.stripColor(plugin.getEntityName(id));
						if (purchase) {
							// A null world grants the permission globally through Vault.
							GUISpawners.perms.playerAdd(null, p, "guispawners.spawn." + id);
							p.sendMessage(String.format(plugin.getLang("purchase-success"), name));
						}
						else {
							rented = true;
							p.sendMessage(String.format(plugin.getLang("rent-success"), name));
						}
					}
				}
			}
			
			// Without an economy, a priced entity still needs the spawn permission; a rented
			// change is exempt because it was already paid.
			if (GUISpawners.perms != null && cost != 0 && !GUISpawners.perms.has(p, "guispawners.spawn." + id) && !rented)
				return;
			
			// Without a permission hook, ops bypass the cooldown.
			boolean cooldownBypass = false;
			if (GUISpawners.perms != null) {
				cooldownBypass = GUISpawners.perms.has(p, "guispawners.cooldown_override");
			}
			else
				cooldownBypass = p.isOp();
			
			// A false result means the cooldown blocked the change; a rented payment is then
			// refunded below.
			boolean changed = si.setState(entityType, cooldownBypass);
			if (!changed) {
				// COOLDOWN NOT MET!!!
				if (rented)
					GUISpawners.econ.depositPlayer(p, cost);
				// Remaining seconds: last change plus cooldown minus now; e.g. last 1000, cooldown
				// 60, now 1030 gives 30.
				long time = (si.getLastTime() + plugin.getConfig().getInt("cooldown", 0)) - (System.currentTimeMillis()/1000L);
				p.sendMessage(String.format(plugin.getLang("wait-change"), time));
				
				p.closeInventory();
				return;
			}
			else {
				p.sendMessage(String.format(plugin.getLang("spawn-change"), ChatColor.stripColor(plugin.getEntityName(id))));
				// Reopens the menu so it shows the new state.
				si.createViewer(p);
			}
			
		}
	}
	
	/**
	 * Cancels drags inside a block menu; if the player has no recorded block, invs.get(null)
	 * returns null and nothing happens.
	 */
	@EventHandler
	public void onDrag(InventoryDragEvent e) {

		Player p = (Player) e.getWhoClicked();
		Inventory i = e.getInventory();
		
		SpawnerInventory si = invs.get(blocks.get(p.getName()));
		if (si != null && i.equals(si.getInventory())) {
			e.setCancelled(true);
		}
	}
}
