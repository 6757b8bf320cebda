/*
 * Counts down to a periodic entity clear. Each run lowers the shared counter by one, broadcasts
 * CLEAR_IN when the new value is in announce-times, and at zero or below broadcasts CLEARING and
 * runs LoadWorkloadRunnable. That runnable queues a ChunkWorkload for each loaded chunk with
 * entities and resets the counter, so the timer and the clear command share one countdown.
 */
package me.zalbelor.epicclearlag.tasks;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import me.zalbelor.epicclearlag.EpicClearLag;
import me.zalbelor.epicclearlag.enums.ConfigOptions;
import me.zalbelor.epicclearlag.objects.PlaceHolder;
import me.zalbelor.epicclearlag.utils.ListUtils;
import me.zalbelor.epicclearlag.workloads.ChunkWorkload;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.EntityType;

public class ResetTask implements Runnable {

    private final EpicClearLag plugin;
    private final AtomicInteger countdownTime;
    private final LoadWorkloadRunnable loadWorkloadRunnable;

    public ResetTask(EpicClearLag plugin) {
        this.plugin = plugin;
        countdownTime = new AtomicInteger(plugin.getConfig().getInt("reset-time"));

        loadWorkloadRunnable = new LoadWorkloadRunnable();
    }

    @Override
    public void run() {
        // With reset-time 60 and announce-times [30, 10], the first run yields 59, the 30th yields
        // 30 and announces, and the 60th yields 0 and clears, setting the counter back to 60.
        int current = countdownTime.decrementAndGet();

        // announce if the current time is one of the configured announce times
        if (plugin.getConfig().getIntegerList("announce-times").contains(current)) {
            Bukkit.broadcastMessage(ConfigOptions.CLEAR_IN.getFormattedMessage(new PlaceHolder("time", countdownTime + "")));
        }

        // A reset-time of 0 or less makes every run clear, since the counter is reset at or below
        // zero.
        if (current <= 0) {
            Bukkit.broadcastMessage(ConfigOptions.CLEARING.getFormattedMessage());
            loadWorkloadRunnable.run();
        }
    }

    public LoadWorkloadRunnable getLoadWorkloadRunnable() {
        return loadWorkloadRunnable;
    }

    public class LoadWorkloadRunnable implements Runnable {

        @Override
        public void run() {

            // fetch removable entities
            List<EntityType> removableEntities = ListUtils.getRemovable(plugin, EntityType.class, "entities");

            // fetch removable items
            List<Material> removableItems = ListUtils.getRemovable(plugin, Material.class, "items");

            for (World world : Bukkit.getWorlds()) {

                if (world == null) {
                    continue;
                }

                Chunk[] chunks = world.getLoadedChunks();

                for (Chunk chunk : chunks) {

                    // The workload reads the chunk's entities again when it is computed, so it
                    // acts on what is there at that later tick.
                    if (chunk == null || !chunk.isLoaded() || chunk.getEntities().length == 0) {
                        continue;
                    }

                    // add the chunk to queue with lists so we don't have to calculate them in the thread
                    plugin.getWorkloadThread().addWorkload(new ChunkWorkload(chunk, removableEntities, removableItems));
                }
            }

            // reset the time
            countdownTime.set(plugin.getConfig().getInt("reset-time"));
        }
    }
}
