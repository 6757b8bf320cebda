package me.zalbelor.epicclearlag.commands.subcommands;

import org.bukkit.command.CommandSender;

public interface SubCommand {

    /**
     * Checked with hasPermission before perform is called.
     */
    String getPermission();

    void perform(CommandSender sender, String[] args);

    /**
     * @return whether only players may run this sub command
     */
    default boolean isPlayerOnly() {
        // By default console and other senders may run it too.
        return false;
    }

}
