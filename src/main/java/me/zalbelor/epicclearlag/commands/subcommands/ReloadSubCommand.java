/*
 * Rereads the config from disk; messages and clear lists are read from config each time they are
 * used, so they change at once, while the running countdown keeps its value until the next clear
 * sets it from reset-time.
 */
package me.zalbelor.epicclearlag.commands.subcommands;

import me.zalbelor.epicclearlag.EpicClearLag;
import me.zalbelor.epicclearlag.enums.ConfigOptions;

import org.bukkit.command.CommandSender;

public class ReloadSubCommand implements SubCommand {

    private final EpicClearLag plugin;

    public ReloadSubCommand(EpicClearLag plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getPermission() {
        return "ecl.reload";
    }

    @Override
    public void perform(CommandSender sender, String[] args) {
        plugin.reloadConfig();
        ConfigOptions.RELOADED.send(sender);
    }
}
