/*
 * Reports server health to a permitted sender by running the tps, list and new commands as that
 * sender, then, when an argument is given, the JVM's free and total memory. Without permission it
 * sends the no-permission message and returns false.
 */
package com.belmelin.plugins.belmelin.admincommands;

import com.belmelin.plugins.belmelin.utilities.Chat;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class ServerHealth extends AdminCommandBase {

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (!hasPermission(sender)) {
            noPermission(sender);
            return false;
        }

        // fetch amount of free memory and also total memory
        Runtime r = Runtime.getRuntime();
        // Dividing by 1024*1024 turns bytes into whole megabytes, truncating: 1,572,864 bytes
        // gives 1.
        long freeMemory = r.freeMemory() / (1024 * 1024);
        long totalMemory = r.totalMemory() / (1024 * 1024);

        // dispatch all commands
        Bukkit.getServer().dispatchCommand(sender, "tps");
        Bukkit.getServer().dispatchCommand(sender, "list");
        Bukkit.getServer().dispatchCommand(sender, "new");

        // print memory info to sender
        if (args.length > 0) {
            // Memory is printed only if some argument follows the command; the argument's value is
            // never read.
            sender.sendMessage(Chat.GOLD + "Memory: " + Chat.WHITE + freeMemory + Chat.GRAY + "/" + Chat.WHITE
                    + totalMemory + " MB");
        }
        return true;
    }
}
