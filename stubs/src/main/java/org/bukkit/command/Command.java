// Stand-in for the Bukkit server's API: a command that senders run.
package org.bukkit.command;

public abstract class Command {
}
