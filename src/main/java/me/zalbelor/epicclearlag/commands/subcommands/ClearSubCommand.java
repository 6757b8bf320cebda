/*
 * Forces a clear now by running the same runnable the countdown uses, which queues chunk workloads
 * and sets the countdown back to reset-time; removal then happens over later ticks, so the
 * SILENT_CLEAR reply is sent before it finishes.
 */
package me.zalbelor.epicclearlag.commands.subcommands;

import me.zalbelor.epicclearlag.EpicClearLag;
import me.zalbelor.epicclearlag.enums.ConfigOptions;

import org.bukkit.command.CommandSender;

public class ClearSubCommand implements SubCommand {

    private final EpicClearLag plugin;

    public ClearSubCommand(EpicClearLag plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getPermission() {
        return "ecl.clear";
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        plugin.getResetTask().getLoadWorkloadRunnable().run();
        ConfigOptions.SILENT_CLEAR.send(sender);
    }
}
