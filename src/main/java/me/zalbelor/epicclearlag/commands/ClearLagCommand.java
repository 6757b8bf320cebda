/*
 * Dispatches the ecl command to sub commands kept in a map keyed by name, and tab-completes that
 * name. onCommand checks in a fixed order (no arguments, unknown name, missing permission,
 * non-player sender for player-only sub commands), sends the matching configured message and stops
 * at the first failure, so perform runs only when every check passes. It returns true on every
 * path, so Bukkit never shows the command's usage text.
 */
package me.zalbelor.epicclearlag.commands;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import me.zalbelor.epicclearlag.EpicClearLag;
import me.zalbelor.epicclearlag.commands.subcommands.ClearSubCommand;
import me.zalbelor.epicclearlag.commands.subcommands.ReloadSubCommand;
import me.zalbelor.epicclearlag.commands.subcommands.SubCommand;
import me.zalbelor.epicclearlag.enums.ConfigOptions;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.util.StringUtil;

public class ClearLagCommand implements TabExecutor {

    /**
     * Keys must be lower case, because onCommand lowercases args[0] before lookup; for example
     * "ReLoad" finds "reload".
     */
    private final Map<String, SubCommand> subCommandMap;

    public ClearLagCommand(EpicClearLag plugin) {
        subCommandMap = Maps.newHashMap();

        // register sub commands
        subCommandMap.put("reload", new ReloadSubCommand(plugin));
        subCommandMap.put("clear", new ClearSubCommand(plugin));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            ConfigOptions.NO_ARGS.send(sender);
            return true;
        }

        // check whether args[0] was a subcommand, if not return a message to the sender.
        Optional<SubCommand> subCommandOptional = Optional.ofNullable(subCommandMap.get(args[0].toLowerCase()));
        if (!subCommandOptional.isPresent()) {
            ConfigOptions.UNKNOWN_ARG.send(sender);
            return true;
        }

        // check whether the sender has this sub command's permission
        SubCommand subCommand = subCommandOptional.get();
        if (!sender.hasPermission(subCommand.getPermission())) {
            ConfigOptions.NO_PERMS.send(sender);
            return true;
        }

        // player-only sub commands can't be run by other senders
        if (subCommand.isPlayerOnly() && !(sender instanceof  Player)) {
            ConfigOptions.NOT_PLAYER.send(sender);
            return true;
        }

        // The sub command receives the full array, so its own name is still at index 0.
        subCommand.perform(sender, args);
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {

        List<String> completions = Lists.newArrayList();

        // Only the first argument is completed, against the registered sub command names.
        if (args.length == 1) {
            // check for sub commands
            StringUtil.copyPartialMatches(args[0], subCommandMap.keySet(), completions);
            return completions;
        }

        // Returning null makes Bukkit fall back to its default completion, which suggests online
        // player names.
        return null;
    }
}
