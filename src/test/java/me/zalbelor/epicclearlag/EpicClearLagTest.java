/*
 * Exercises the EpicClearLag plugin end to end. load() loads and enables it once into a temporary
 * server folder, and each test drives it through a few helpers: configure rewrites config.yml, ecl
 * runs /ecl as a sender with chosen permissions, tick advances the scheduler and entities lists
 * what is left in the world. reset() runs before each test: it restores the default config,
 * empties every chunk and runs one tick, so entities and settings from one test don't carry into
 * the next. The static fields are shared by all tests.
 */
package me.zalbelor.epicclearlag;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import me.zalbelor.epicclearlag.enums.ConfigOptions;
import me.zalbelor.epicclearlag.objects.PlaceHolder;
import me.zalbelor.epicclearlag.utils.ListUtils;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.StandInServer;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Tameable;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * The plugin as the stand-in server loads it, once for the whole run: ConfigOptions keeps the
 * first EpicClearLag instance it finds.
 */
class EpicClearLagTest {

    /**
     * Both permissions the subcommands are checked against here, so a sender built with ALL passes
     * those checks, while Set.of() gives one with none.
     */
    private static final Set<String> ALL = Set.of("ecl.clear", "ecl.reload");

    private static EpicClearLag plugin;
    private static Path config;
    private static String defaultConfig;
    /**
     * The config file as enabling left it, read before reset() first overwrites it.
     */
    private static String written;

    @BeforeAll
    static void load() throws Exception {
        Path folder = Files.createTempDirectory("server");
        // plugin.yml on the test classpath must name EpicClearLag as main for this cast; enabling
        // must write config.yml, or the readString below fails.
        plugin = (EpicClearLag) JavaPlugin.load(EpicClearLagTest.class.getClassLoader(), folder.toFile());
        config = folder.resolve("plugins/EpicClearLag/config.yml");
        written = Files.readString(config);
        // Read as UTF-8 so it compares with readString's text.
        defaultConfig = new String(EpicClearLagTest.class.getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8);
    }

    @BeforeEach
    void reset() throws IOException {
        // Most tests write their own config, so the default is restored first.
        configure(defaultConfig);
        // Entities live only in the chunk lists, so emptying each list empties the world without
        // going through the plugin.
        for (Chunk chunk : Bukkit.getWorlds().get(0).getLoadedChunks()) {
            chunk.entities.clear();
        }
        // runs what an earlier test left queued
        tick(1);
    }

    @Test
    void startWritesDefaultConfigRegistersEclAndRunsWorkloadsEveryTick() {
        // Compared as exact text, so the default config must be copied unchanged.
        assertEquals(defaultConfig, written);
        assertFalse(ecl(ALL).isEmpty());
        assertNotNull(plugin.getCommand("ecl").tabComplete(null, "ecl", new String[] {""}));

        AtomicInteger runs = new AtomicInteger();
        // The workload has to run on the very next tick: after one tick, runs is 1.
        plugin.getWorkloadThread().addWorkload(runs::incrementAndGet);
        tick(1);
        assertEquals(1, runs.get());
    }

    @Test
    void countdownAnnouncesClearsAtZeroAndStartsAgain() throws IOException {
        // announce-times [2] announces only when 2 is left, so each cycle prints "in 2" and then
        // "now"; 120 ticks hold two cycles.
        configure("reset-time: 3\nannounce-times: [2]\nclear-in: 'in %time%'\nclearing: 'now'\nclear: {entities: {list: [ZOMBIE]}}\n");
        ecl(ALL, "clear");
        StandInServer.summon(EntityType.ZOMBIE, null);

        PrintStream console = System.out;
        ByteArrayOutputStream broadcasts = new ByteArrayOutputStream();
        // Broadcasts print to System.out, so swapping it captures them; UTF-8 matches the decoding
        // below.
        System.setOut(new PrintStream(broadcasts, true, StandardCharsets.UTF_8));
        try {
            tick(120);
        } finally {
            // Restored in finally so a failed tick doesn't leave output redirected for later
            // tests.
            System.setOut(console);
        }
        assertEquals(List.of("in 2", "now", "in 2", "now"), broadcasts.toString(StandardCharsets.UTF_8).lines().toList());
        assertEquals(List.of(), entities());
    }

    @Test
    void clearRemovesListedTypesAndItemsAndSparesNamedAndTamed() throws IOException {
        // Both flags are on, so the named zombie and the tamed wolf survive although their types
        // are listed; the skeleton isn't listed, and only COBBLESTONE items are.
        configure("ignore-nametag: true\nignore-tamed: true\nclear: {entities: {list: [ZOMBIE, WOLF]}, items: {list: [COBBLESTONE]}}\n");
        StandInServer.summon(EntityType.ZOMBIE, null);
        StandInServer.summon(EntityType.ZOMBIE, "Bob");
        ((Tameable) StandInServer.summon(EntityType.WOLF, null)).setTamed(true);
        StandInServer.summon(EntityType.SKELETON, null);
        StandInServer.summon(EntityType.DROPPED_ITEM, "COBBLESTONE");
        StandInServer.summon(EntityType.DROPPED_ITEM, "DIAMOND");

        assertEquals(List.of("DROPPED_ITEM DIAMOND", "SKELETON", "WOLF", "ZOMBIE Bob"), entitiesLeftByClear());
    }

    @Test
    void clearCommandClearsAtOnceAndAnswersSilentClear() {
        StandInServer.summon(EntityType.ZOMBIE, null);
        // The answer comes at once, but removal waits for a tick, hence the tick before checking.
        assertEquals("§aEntities cleared.", ecl(ALL, "clear"));
        tick(1);
        assertEquals(List.of(), entities());
    }

    @Test
    void reloadRereadsConfigForLaterMessages() throws IOException {
        // Written without reloadConfig, so only the reload subcommand can make the v2 texts
        // appear.
        Files.writeString(config, "reloaded: 'reloaded v2'\nno-args: 'no args v2'\n");
        assertEquals("reloaded v2", ecl(ALL, "reload"));
        assertEquals("no args v2", ecl(ALL));
    }

    @Test
    void refusalsComeInOrderWithTranslatedColours() {
        // An unknown name gets this answer with or without permissions, so the name is checked
        // before any permission.
        String unknown = "§cUnknown sub command. Usage: /ecl <clear|reload>";
        assertEquals("§cUsage: /ecl <clear|reload>", ecl(ALL));
        assertEquals(unknown, ecl(ALL, "nope"));
        assertEquals(unknown, ecl(Set.of(), "nope"));
        // Holding ecl.reload alone is not enough for clear.
        assertEquals("§cYou do not have permission to do that.", ecl(Set.of("ecl.reload"), "clear"));
    }

    @Test
    void tabCompletesSubCommandNamesByPrefixIgnoringCase() {
        PluginCommand ecl = plugin.getCommand("ecl");
        // "CL" matches "clear" ignoring case; "reload" doesn't start with it.
        assertEquals(List.of("clear"), ecl.tabComplete(null, "ecl", new String[] {"CL"}));
        // Compared as sets, so the order of completions is not fixed by this test.
        assertEquals(Set.of("clear", "reload"), Set.copyOf(ecl.tabComplete(null, "ecl", new String[] {""})));
        // A second argument gets null, which leaves completion to the server.
        assertNull(ecl.tabComplete(null, "ecl", new String[] {"clear", ""}));
    }

    @Test
    void removableListsDropUnknownNamesAndInvertUnderKeep() throws IOException {
        // NOT_A_MOB and NOT_AN_ITEM name no enum constant and are dropped; keep: true turns the
        // items list into every material except those named.
        configure("clear: {entities: {list: [ZOMBIE, NOT_A_MOB]}, items: {keep: true, list: [DIAMOND, NOT_AN_ITEM]}}\n");
        assertEquals(List.of(EntityType.ZOMBIE), ListUtils.getRemovable(plugin, EntityType.class, "entities"));

        // Built in declaration order, so getRemovable has to keep enum order for the lists to be
        // equal.
        List<Material> removable = new ArrayList<>(List.of(Material.values()));
        removable.remove(Material.DIAMOND);
        assertEquals(removable, ListUtils.getRemovable(plugin, Material.class, "items"));
    }

    @Test
    void workloadKeepsPlayersAndItemsOfKeptMaterialsAndIgnoresOnlyWhenSet() throws IOException {
        // Both flags are off, so neither the name nor the taming protects anything.
        configure("ignore-nametag: false\nignore-tamed: false\nclear: {entities: {list: [PLAYER, ZOMBIE, WOLF, DROPPED_ITEM]}}\n");
        StandInServer.summon(EntityType.PLAYER, null);
        StandInServer.summon(EntityType.ZOMBIE, "Bob");
        ((Tameable) StandInServer.summon(EntityType.WOLF, null)).setTamed(true);
        StandInServer.summon(EntityType.DROPPED_ITEM, "DIAMOND");

        // Listing PLAYER and DROPPED_ITEM removes neither: the player stays, and so does the
        // diamond item, since this config lists no items.
        assertEquals(List.of("DROPPED_ITEM DIAMOND", "PLAYER"), entitiesLeftByClear());
    }

    @Test
    void messagesReplaceEveryPlaceholderAndReadMissingAsEmpty() throws IOException {
        configure("clear-in: '&aIn %time%, %time%'\n");
        // Each %time% is replaced, not just the first, and &a becomes §a.
        assertEquals("§aIn 5, 5", ConfigOptions.CLEAR_IN.getFormattedMessage(new PlaceHolder("time", "5")));
        // NOT_PLAYER is absent from this config, and its message reads as "" rather than null.
        assertEquals("", ConfigOptions.NOT_PLAYER.getMessage());
    }

    // Writes config.yml in the data folder and rereads it.
    private static void configure(String yaml) throws IOException {
        // Writing the file alone leaves the loaded config as it was; reloadConfig makes the plugin
        // see the new values at once.
        Files.writeString(config, yaml);
        plugin.reloadConfig();
    }

    /**
     * Runs /ecl as a sender holding exactly the given permissions and joins every message it
     * receives with newlines, giving "" when none arrive.
     */
    private static String ecl(Set<String> permissions, String... args) {
        List<String> answers = new ArrayList<>();
        plugin.getCommand("ecl").execute(new CommandSender() {
            @Override
            public void sendMessage(String message) {
                answers.add(message);
            }

            @Override
            public boolean hasPermission(String name) {
                return permissions.contains(name);
            }
        }, "ecl", args);
        return String.join("\n", answers);
    }

    /**
     * Each pass is one server tick, which runs every timer that is due.
     */
    private static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            Bukkit.getScheduler().tick();
        }
    }

    // Queues the clear that the countdown queues at zero and runs it on the next tick.
    private static List<String> entitiesLeftByClear() {
        plugin.getResetTask().getLoadWorkloadRunnable().run();
        // Without this tick the queued clear has not run yet, and every entity would remain.
        tick(1);
        return entities();
    }

    /**
     * Sorted, so the result doesn't depend on which chunk each entity was spawned into.
     */
    private static List<String> entities() {
        return Arrays.stream(Bukkit.getWorlds().get(0).getLoadedChunks())
                .flatMap(chunk -> Arrays.stream(chunk.getEntities()))
                .map(Object::toString).sorted().toList();
    }
}
