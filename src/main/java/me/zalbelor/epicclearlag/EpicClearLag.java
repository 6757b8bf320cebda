package me.zalbelor.epicclearlag;

import me.zalbelor.epicclearlag.commands.ClearLagCommand;
import me.zalbelor.epicclearlag.tasks.ResetTask;
import me.zalbelor.epicclearlag.workloads.WorkloadThread;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point; owns the single workload runner and reset task that the commands reach
 * through the getters below.
 */
public final class EpicClearLag extends JavaPlugin {

    private WorkloadThread workloadThread;
    private ResetTask resetTask;

    @Override
    public void onEnable() {
        // register configuration
        saveDefaultConfig();

        // register instances
        loadInstances();

        // One instance serves as both executor and tab completer, so both share the same sub
        // command map.
        ClearLagCommand clearLagCommand = new ClearLagCommand(this);
        getCommand("ecl").setExecutor(clearLagCommand);
        getCommand("ecl").setTabCompleter(clearLagCommand);

        // register tasks
        Bukkit.getScheduler().runTaskTimer(this, workloadThread, 0, 1);
        // Runs every 20 ticks, roughly once a second, so reset-time and announce-times are counted
        // in seconds; on the main thread, as it reads chunks and fills the workload queue.
        Bukkit.getScheduler().runTaskTimer(this, resetTask, 0, 20);
    }

    // load instances of our workload thread and reset task
    private void loadInstances() {
        // Created before the timers are scheduled, which hand these instances to the scheduler.
        workloadThread = new WorkloadThread();
        resetTask = new ResetTask(this);
    }

    public WorkloadThread getWorkloadThread() {
        return workloadThread;
    }

    public ResetTask getResetTask() {
        return resetTask;
    }
}
