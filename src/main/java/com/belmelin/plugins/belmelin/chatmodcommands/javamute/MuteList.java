package com.belmelin.plugins.belmelin.chatmodcommands.javamute;

import com.belmelin.plugins.belmelin.chatmodcommands.ChatModCommandBase;
import com.belmelin.plugins.belmelin.utilities.Chat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Lists every entry, including temp mutes past their expiry, which stay in the file until that
 * player next chats.
 */
public class MuteList extends ChatModCommandBase {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

        //Check permision
        if (!hasPermission(sender)) {
            noPermission(sender);
            return true;
        }

        //If nobody is muted
        if (JavaMute.mutes.isEmpty()) {
            sender.sendMessage("No players are muted at the moment.");
            return true;
        }

        //Output data
        sender.sendMessage("Muted players:");
        for (JavaMuteEntry entry : JavaMute.getMuteEntries()) {
            // The closing parenthesis is supplied by getExpiration.
            sender.sendMessage(Chat.DARK_GRAY + "> " + Chat.RED + entry.getSource() + Chat.RESET + " muted " + Chat.GRAY + entry.getUsername() + Chat.RESET + ". " + Chat.RESET + "(" + getExpiration(entry));
        }
        return false;
    }

    /**
     * Obtains the type of mute the entry is
     * and returns the appropriate String
     */
    private String getExpiration(JavaMuteEntry entry) {

        //If temp mute
        if (entry.getType().equalsIgnoreCase("temp")) {

            //If it's still active
            if (entry.getExpiration() > System.currentTimeMillis()) {
                return JavaMute.getUnmuteTime(entry.getExpiration()) + ")";
            }
            return "expired)";
        }

        //If it's a shadow mute
        if (entry.getType().equalsIgnoreCase("shadow")) {
            return "shadow)";
        }
        // Anything not temp or shadow is shown as permanent.
        return "permanent)";
    }
}
