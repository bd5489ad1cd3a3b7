/*
 * Shared permission check and refusal message for admin commands that run as their own Bukkit
 * command.
 */
package com.belmelin.plugins.belmelin.admincommands;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public abstract class AdminCommandBase implements CommandExecutor {

    protected static boolean hasPermission(CommandSender sender) {
        if (sender instanceof Player) {
            return sender.hasPermission("java.headmod") || sender.hasPermission("java.admin");
        }
        // Console always passes; other non-player senders such as command blocks are refused.
        return sender instanceof ConsoleCommandSender;
    }

    public static void noPermission(CommandSender s) {
        s.sendMessage("Only admins can use that command.");
    }

}
