/*
 * Base class for chat moderation commands, giving them a shared staff check and a shared refusal
 * message.
 */
package com.belmelin.plugins.belmelin.chatmodcommands;

import com.belmelin.plugins.belmelin.utilities.Utils;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;

public abstract class ChatModCommandBase implements CommandExecutor {

    /**
     * Grants access only when Utils.isStaff accepts the sender; both later branches return true,
     * so console and players are treated alike.
     */
    protected boolean hasPermission(CommandSender sender) {
        if (!Utils.isStaff(sender)) {
            return false;
        }

        if (sender instanceof ConsoleCommandSender) {
            return true;
        }

        return true;
    }

    protected void noPermission(CommandSender sender) {
        sender.sendMessage("Only moderators can use that command.");
    }
}
