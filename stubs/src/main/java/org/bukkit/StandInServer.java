// Stand-in for a Minecraft server: loads one plugin jar, ticks 20 times a second and runs console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Tameable;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class StandInServer {

    // The console holds every permission and prints what it is sent.
    private static final CommandSender CONSOLE = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };

    private static JavaPlugin plugin;
    private static int summoned;

    // Usage: StandInServer <plugin jar>; the data folder is plugins/<name>/ under the working folder.
    public static void main(String[] args) throws Exception {
        URL jar = new File(args[0]).toURI().toURL();
        plugin = JavaPlugin.load(new URLClassLoader(new URL[] {jar}, StandInServer.class.getClassLoader()), new File("."));

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException ignored) {
                // the console is gone: stop as at the end of input
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        // One console line runs between two ticks.
        while (true) {
            long nextTick = System.currentTimeMillis() + 50;
            Bukkit.getScheduler().tick();
            String line = lines.poll();
            if ("stop".equals(line)) {
                return;
            }
            if (line != null) {
                console(line);
            }
            Thread.sleep(Math.max(0, nextTick - System.currentTimeMillis()));
        }
    }

    private static void console(String line) {
        // A line that ends in a Tab asks for the completions of the words before it.
        boolean complete = line.endsWith("\t");
        String[] words = (complete ? line.substring(0, line.length() - 1) : line).split(" ", complete ? -1 : 0);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = plugin.getCommand(words[0]);
        if (complete) {
            List<String> completions = command == null ? null : command.tabComplete(CONSOLE, words[0], args);
            System.out.println(completions == null ? "" : String.join(" ", completions));
        } else if (words[0].equals("summon")) {
            summon(EntityType.valueOf(args[0]), args.length > 1 ? args[1] : null);
        } else if (words[0].equals("entities")) {
            for (Chunk chunk : Bukkit.getWorlds().get(0).getLoadedChunks()) {
                chunk.entities.forEach(System.out::println);
            }
        } else if (command != null) {
            command.execute(CONSOLE, words[0], args);
        } else {
            System.out.println("Unknown command: " + words[0]);
        }
    }

    /**
     * Adds an entity to a loaded chunk of the world: for DROPPED_ITEM the word names its material,
     * for other types it is the custom name.
     */
    public static Entity summon(EntityType type, String word) {
        Chunk[] chunks = Bukkit.getWorlds().get(0).getLoadedChunks();
        Chunk chunk = chunks[summoned++ % chunks.length];
        if (type == EntityType.DROPPED_ITEM) {
            return new DroppedItem(chunk, new ItemStack(Material.valueOf(word)));
        }
        if (type == EntityType.WOLF || type == EntityType.CAT) {
            return new TameableEntity(chunk, type, word);
        }
        return new Entity(chunk, type, word);
    }

    private static final class DroppedItem extends Entity implements Item {

        private final ItemStack itemStack;

        private DroppedItem(Chunk chunk, ItemStack itemStack) {
            super(chunk, EntityType.DROPPED_ITEM, null);
            this.itemStack = itemStack;
        }

        @Override
        public ItemStack getItemStack() {
            return itemStack;
        }

        @Override
        public String toString() {
            return super.toString() + " " + itemStack.getType();
        }
    }

    // Wild until tamed.
    private static final class TameableEntity extends Entity implements Tameable {

        private boolean tamed;

        private TameableEntity(Chunk chunk, EntityType type, String customName) {
            super(chunk, type, customName);
        }

        @Override
        public boolean isTamed() {
            return tamed;
        }

        @Override
        public void setTamed(boolean tamed) {
            this.tamed = tamed;
        }
    }
}
