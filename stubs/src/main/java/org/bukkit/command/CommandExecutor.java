/* Stand-in for the game server's CommandExecutor (Bukkit API). */
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
