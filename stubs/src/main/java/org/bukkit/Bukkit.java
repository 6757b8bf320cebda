// Stand-in for the Bukkit server's API: the server's scheduler, its one world and its broadcast.
package org.bukkit;

import java.util.List;

import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    private static final BukkitScheduler SCHEDULER = new BukkitScheduler();
    // The world named world, with a few loaded chunks.
    private static final List<World> WORLDS = List.of(new World(4));

    public static BukkitScheduler getScheduler() {
        return SCHEDULER;
    }

    public static List<World> getWorlds() {
        return WORLDS;
    }

    // A broadcast reaches every player and the console; the stand-in has only the console.
    public static void broadcastMessage(String message) {
        System.out.println(message);
    }
}
