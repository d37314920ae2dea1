/*
 * Boots the plug-in in the console-driven Main, plays console lines through it and checks the
 * colour-stripped text they print. A line is either "<who> /command", sent as that player or the
 * console, or "<who> <action>", with block and slot numbers counted from 0. Each test gets a fresh
 * TemporaryFolder as its plugins folder, so config.yml starts from the plug-in's defaults and
 * config() can edit it before a reload. The class is also a listener that a test can register to
 * cancel breaks.
 */
package com.gmail.jsiebert9.guispawners;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.Main;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Drives the plug-in through the stand-in server's console lines, as the README's start does. */
public class GUISpawnersTest implements Listener {
    /**
     * Ops Steve, gives him a zombie spawner, places it as block 0, turns sneaking on and
     * right-clicks it, which ends in the edit menu.
     */
    private static final String[] STEVE_EDITS = {"Steve op", "Steve /guis zombie", "Steve place", "Steve sneak", "Steve rightclick 0"};
    /**
     * The same path for Alex, who holds only the edit node and 300 money; the perm and money lines
     * need Vault's services, so tests using this start with Vault first.
     */
    private static final String[] ALEX_EDITS = {"Alex perm guispawners.edit", "console /guis zombie 1 Alex", "Alex money 300", "Alex place",
        "Alex sneak", "Alex rightclick 0"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Main server;

    private void start(String version, boolean vault) throws Exception {
        server = new Main(version, vault, folder.getRoot(), new PrintStream(out, true, "UTF-8"));
    }

    /** Runs the lines, on v1_9_R1 without Vault unless started otherwise, and returns what they printed. */
    private String run(String... lines) throws Exception {
        // A test needing v1_8_R3 or Vault must call start before its first run.
        if (server == null) {
            start("v1_9_R1", false);
        }
        out.reset();
        for (String line : lines) {
            server.run(line);
        }
        return ChatColor.stripColor(out.toString("UTF-8"));
    }

    /** Another plug-in's protection: it cancels every break first. */
    @EventHandler(priority = EventPriority.LOWEST)
    public void protect(BlockBreakEvent e) {
        // Registered only in silkTouchBreakDropsTheSpawnerWithoutExperience, after its first
        // break.
        e.setCancelled(true);
    }

    /** Edits the config.yml that the start wrote; a reload reads it. */
    private void config(String from, String to) throws Exception {
        // The folder is named after plugin.yml's name, and the file exists only after a start,
        // hence the bare run() before some edits.
        Path file = folder.getRoot().toPath().resolve("GUISpawners/config.yml");
        // String.replace swaps every occurrence, so a line such as disabled: true changes in each
        // entity that has it.
        Files.write(file, new String(Files.readAllBytes(file), "UTF-8").replace(from, to).getBytes("UTF-8"));
    }

    @Test
    public void startWritesConfigAndLangAndAnswers() throws Exception {
        assertTrue(run("console /guis help").contains("GUISpawners Help"));
        assertTrue(folder.getRoot().toPath().resolve("GUISpawners/lang.yml").toFile().exists());
    }

    @Test
    public void withPermissionsHelpAndGiveFollowTheNodes() throws Exception {
        start("v1_9_R1", true);
        // Alex is refused until he holds the help node; help then lists only /guis list, and the
        // give node alone does not reach iron_golem.
        String out = run("Alex /guis help", "Alex perm guispawners.help", "Alex perm guispawners.list", "Alex /guis help", "Alex perm guispawners.give",
                "Alex /guis iron_golem", "Alex inv");
        assertTrue(out.contains("Alex: You don't have permission") && out.contains("/guis list: ") && out.contains("iron_golem is not a valid entity."));
        assertFalse(out.contains("/guis reload") || out.contains("/guis <entity>") || out.contains("inventory"));
        // The default config keeps iron_golem disabled, as reloadReadsTheConfigAgain shows, so
        // only disable_override lets it be given.
        assertTrue(run("Alex perm guispawners.disable_override", "Alex /guis iron_golem", "Alex inv").contains("id=iron_golem"));
    }

    @Test
    public void listShowsEnabledEntities() throws Exception {
        assertTrue(run("console /guis all").contains("CONSOLE: pig, creeper, zombie, skeleton, spider\n"));
    }

    @Test
    public void reloadReadsTheConfigAgain() throws Exception {
        run();
        config("disabled: true", "disabled: false");
        assertTrue(run("console /guis reload", "console /guis list").contains("spider, iron_golem"));
    }

    @Test
    public void givesTheNamedPlayerAStackOfThatEntity() throws Exception {
        // The first inv makes Steve join; the console's give finds players only among those who
        // have joined.
        assertTrue(run("Steve inv", "console /guis zombie 2 Steve", "Steve inv").contains("0: MOB_SPAWNER x2 \"Zombie Spawner\" nbt {EntityTag={id=zombie}}"));
    }

    @Test
    public void giveFallsBackToOneAndRefusesWhatItCannotGive() throws Exception {
        // lots is not a number and yields one spawner; Nobody never joined; dragon has no entities
        // entry.
        String out = run("Steve op", "Steve /guis skeleton lots", "Steve inv", "console /guis zombie 1 Nobody", "console /guis dragon 1 Steve");
        assertTrue(out.contains("0: MOB_SPAWNER x1 \"Skeleton") && out.contains("You must be a player") && out.contains("dragon is not a valid entity"));
    }

    @Test
    public void menuOpensForAGiver() throws Exception {
        assertFalse(run("Steve /guis", "Steve inv").contains("menu"));
        // Slot 2 is zombie, third in the listing after pig and creeper.
        assertTrue(run("Steve op", "Steve /guis", "Steve inv").contains("Steve menu 2: MONSTER_EGG x1 \"Zombie Spawner\""));
    }

    @Test
    public void menuClickGivesThatSpawner() throws Exception {
        assertTrue(run("Steve op", "Steve /guis", "Steve click 2", "Steve inv").contains("inventory 0: MOB_SPAWNER x1 \"Zombie Spawner\""));
    }

    @Test
    public void placedSpawnerSpawnsItsEntityOrDroppedItems() throws Exception {
        assertTrue(run("Steve op", "Steve /guis zombie", "Steve place", "Steve look 0").contains("0: MOB_SPAWNER spawns ZOMBIE"));
        // Steve's spawner, broken with silk touch back into slot 0 and placed again as block 1,
        // still stores zombie, which now has no entry, so the plug-in reports an empty spawner
        // that spawns DROPPED_ITEM.
        config("  zombie:", "  husk:");
        String out = run("console /guis reload", "Steve hold 1", "Steve silk", "Steve break 0", "Steve hold 0", "Steve place", "Steve look 1");
        assertTrue(out.contains("Steve: You placed an empty spawner. Sneak and") && out.contains("1: MOB_SPAWNER spawns DROPPED_ITEM"));
    }

    @Test
    public void editMenuShowsEveryEntityWithTheCurrentGlowing() throws Exception {
        String out = run(STEVE_EDITS) + run("Steve inv");
        // Zombie, the placed spawner's type, carries an enchantment with its glint hidden, while
        // spider has none.
        assertTrue(out.contains("2: MONSTER_EGG x1 \"Spawn Zombie\" flags [HIDE_ENCHANTS] ench") && out.contains("4: MONSTER_EGG x1 \"Spawn Spider\" flags [HIDE_ENCHANTS] nbt"));
    }

    @Test
    public void editMenuClickChangesTheType() throws Exception {
        run(STEVE_EDITS);
        // Slot 3 is skeleton, fourth in the listing.
        assertTrue(run("Steve click 3", "Steve look 0").contains("now spawns Skeleton.\nblock 0: MOB_SPAWNER spawns SKELETON"));
    }

    @Test
    public void silkTouchBreakDropsTheSpawnerWithoutExperience() throws Exception {
        String out = run("Steve op", "Steve /guis zombie", "Steve place", "Steve hold 1", "Steve silk", "Steve break 0");
        // Main gives a survival spawner break experience, so a missing experience line means the
        // plug-in cleared it for the silk-touch drop.
        assertTrue(out.contains("drops MOB_SPAWNER x1 \"Zombie Spawner\" nbt {EntityTag={id=zombie}}") && !out.contains("experience"));
        Bukkit.getServer().getPluginManager().registerEvents(this, null);
        // The spawner picked up from block 0 is in slot 0 again; protect cancels breaking its new
        // block 1, so nothing drops.
        assertFalse(run("Steve hold 0", "Steve place", "Steve hold 1", "Steve break 1").contains("drops"));
    }

    @Test
    public void menuClicksAndDragsTakeNothing() throws Exception {
        String out = run("Steve op", "Steve /guis", "Steve click 2") + run(STEVE_EDITS) + run("Steve click 1", "Steve drag", "Steve inv");
        // Main puts a clicked item on the cursor whenever the click ends uncancelled, so no cursor
        // line and the egg still in menu slot 1 show both menus cancelled their clicks.
        assertTrue(out.contains("drag cancelled") && out.contains("menu 1: MONSTER_EGG") && !out.contains("cursor"));
    }

    @Test
    public void disableClosesTheEditMenus() throws Exception {
        run(STEVE_EDITS);
        assertFalse(run("disable", "Steve inv").contains("menu"));
    }

    @Test
    public void aSecondViewerIsRefused() throws Exception {
        run(STEVE_EDITS);
        // Alex has an empty inventory and there is no Vault, so inv prints nothing and the refusal
        // must be the whole output.
        assertTrue(run("Alex sneak", "Alex rightclick 0", "Alex inv").equals("Alex: Someone else is editing this spawner.\n"));
    }

    @Test
    public void unownedEntriesComeLastOrAreHidden() throws Exception {
        start("v1_9_R1", true);
        // Creeper, second in the listing, moves to slot 3 with amount 0.
        assertTrue((run(ALEX_EDITS) + run("Alex inv")).contains("menu 3: MONSTER_EGG x0 \"Spawn Creeper\" lore [Not owned, Cost: $250.00]"));
        config("display-unowned: true", "display-unowned: false");
        assertFalse(run("console /guis reload", "Alex close", "Alex rightclick 0", "Alex inv").contains("Creeper"));
    }

    @Test
    public void purchaseChargesOnceAndShortBalanceOrCooldownLeaveTheType() throws Exception {
        start("v1_9_R1", true);
        // Alex starts with 300: click 3 buys creeper for 250, leaving 50; click 1 meets the
        // cooldown; click 4 costs more than 50; after cooldown_override, click 0 sets pig, and a
        // balance still at 50 shows creeper was charged once.
        String out = run(ALEX_EDITS) + run("Alex click 3", "Alex click 1", "Alex rightclick 0", "Alex click 4", "Alex look 0",
                "Alex perm guispawners.cooldown_override", "Alex rightclick 0", "Alex click 0", "Alex inv", "Alex look 0");
        assertTrue(out.contains("You bought Creeper.\nAlex: The spawner now spawns Creeper.\nAlex: Wait ") && out.contains("You cannot afford"));
        assertTrue(out.contains("spawns CREEPER\nAlex: The spawner now spawns Pig.") && out.contains("balance: $50.00\nblock 0: MOB_SPAWNER spawns PIG"));
    }

    @Test
    public void rentChargesEachChangeAndHoldersPayNothing() throws Exception {
        start("v1_9_R1", true);
        config("usage-mode: purchase", "usage-mode: rent");
        config("cooldown: 5", "cooldown: 0");
        String out = run("console /guis reload") + run(ALEX_EDITS) + run("Alex money 200", "Alex click 1", "Alex click 1", "Alex inv", "Alex close",
                "Bob perm guispawners.edit", "Bob perm guispawners.spawn.creeper", "Bob sneak", "Bob rightclick 0", "Bob click 1", "Bob inv");
        // Alex has 300 + 200 = 500 and rents creeper twice at 250, ending at 0; Bob, holding
        // spawn.creeper, sees Cost: Free and stays at 0.
        assertTrue(out.contains("You rented Creeper.\nAlex: The spawner now spawns Creeper.\nAlex: You rented") && out.contains("Alex balance: $0.00"));
        assertTrue(out.contains("Creeper\" lore [Cost: Free]") && out.contains("Bob: The spawner now spawns Creeper.") && out.contains("Bob balance: $0.00"));
        config("cooldown: 0", "cooldown: 99");
        // With cooldown 99, the click is refused before any charge, so the fresh 250 stays.
        assertTrue(run("console /guis reload", "Alex money 250", "Bob close", "Alex rightclick 0", "Alex click 1", "Alex inv").contains("balance: $250.00"));
    }

    @Test
    public void theV18PathReadsEggDataAndTheNbtTag() throws Exception {
        // The v1_8_R3 server makes GUISpawners take its NBT_v1_8_R3 branch for the same give,
        // place and edit steps.
        start("v1_8_R3", false);
        String out = run("Steve op", "Steve /guis", "Steve click 2", "Steve close", "Steve place", "Steve look 0", "Steve sneak", "Steve rightclick 0", "Steve click 3", "Steve look 0");
        assertTrue(out.contains("spawns ZOMBIE\n") && out.contains("spawns SKELETON\n"));
    }

    @Test
    public void listenerGatesLetNothingThrough() throws Exception {
        run();
        config("require-creative: false", "require-creative: true");
        // With require-creative on, each right-click here misses one condition: creative but not
        // sneaking, sneaking but in survival, then creative and sneaking but in world_nether.
        assertFalse(run("console /guis reload", "Steve op", "Steve /guis zombie 2", "Steve place", "Steve place", "Steve gamemode creative",
                "Steve rightclick 0", "Steve sneak", "Steve gamemode survival", "Steve rightclick 0", "Steve gamemode creative",
                "Steve world world_nether", "Steve rightclick 0", "Steve inv").contains("menu"));
        String out = run("Steve world world", "Steve rightclick 0", "Steve inv", "Steve hold 1", "Steve silk", "Steve break 0", "Steve gamemode survival",
                "Steve hold 0", "Steve break 1");
        // Back in world the menu opens, yet neither a creative silk-touch break nor a survival
        // break without silk touch drops a spawner.
        assertTrue(out.contains("menu") && !out.contains("drops MOB"));
    }
}
