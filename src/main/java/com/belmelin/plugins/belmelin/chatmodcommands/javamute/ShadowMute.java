/*
 * Handles /smute. After the permission and argument checks it resolves the named player and
 * refuses if they already hold a regular mute. Otherwise it writes a shadow entry through
 * Mute.shadowMute, whose save also rebuilds the shared mute list, so the chat listener applies the
 * shadow mute at once. It then alerts staff, logs the command to Discord and the mutelog file, and
 * confirms to the sender.
 */
package com.belmelin.plugins.belmelin.chatmodcommands.javamute;

import com.belmelin.plugins.belmelin.chatmodcommands.ChatModCommandBase;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Staff;
import com.belmelin.plugins.belmelin.utilities.Utils;
import com.belmelin.plugins.belmelin.utilities.discord.JavaDiscord;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class ShadowMute extends ChatModCommandBase {

    @SuppressWarnings("deprecation")
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

        //Permission check
        if (!hasPermission(sender)) {
            noPermission(sender);
            return false;
        }

        //Argument check
        if (args.length == 0) {
            sender.sendMessage("Usage: /smute <player>");
            return true;
        }

        //Obtain target player
        OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
        // The UUID string becomes the top-level key of the entry in muteYml.yml, matching how
        // JavaMuteEntry reads its UUID back from the section name.
        String targetID = target.getUniqueId().toString();

        //Check if player is already muted
        if (JavaMute.isMuted(target.getUniqueId())) {
            // Reached only for a "regular" entry, since isMuted ignores the temp and shadow types;
            // those fall through, and Mute.shadowMute rewrites the section under the same key.
            sender.sendMessage(Chat.RED + "That player is already muted.");
            return true;
        }

        //Shadow muting player
        Mute.shadowMute(target.getName(), targetID, sender.getName());

        //Console response
        if (sender == Bukkit.getConsoleSender()) {
            // The sender is compared by identity with the server console sender, which only
            // chooses the wording of the staff alert.
            Staff.alertOthers(sender, target.getName() + " was shadow muted from the console.", true);
        } else {

            //Staff response
            Staff.alertOthers(sender, sender.getName() + " shadow muted player " + target.getName() + ".", true);
        }
        JavaDiscord.staffChatListener.logModAction(sender, "/smute " + String.join(" ", args));

        //Print output to sender
        sender.sendMessage("Shadow muted " + target.getName() + ".");
        Utils.logToFile(sender.getName() + " shadow muted " + target.getName() + ".", "mutelog");
        return false;
    }
}
