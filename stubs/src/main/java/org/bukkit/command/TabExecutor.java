// Stand-in for the Bukkit server's API: both executor and tab completer.
package org.bukkit.command;

public interface TabExecutor extends CommandExecutor, TabCompleter {
}
