// Stand-in for the Bukkit server's API: runs timers on the server's ticks.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {

    private final List<Timer> timers = new ArrayList<>();
    private long currentTick;

    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        timers.add(new Timer(task, currentTick + delay, period));
    }

    // One server tick: runs every timer that is due, in the order they were scheduled.
    public void tick() {
        for (Timer timer : new ArrayList<>(timers)) {
            if (timer.nextTick <= currentTick) {
                timer.nextTick = currentTick + timer.period;
                timer.task.run();
            }
        }
        currentTick++;
    }

    private static final class Timer {

        private final Runnable task;
        private final long period;
        private long nextTick;

        private Timer(Runnable task, long nextTick, long period) {
            this.task = task;
            this.nextTick = nextTick;
            this.period = period;
        }
    }
}
