/*
 * Handles /unmute and its tab completion. The command resolves the named player and refuses when
 * they have no mute entry of any type. Otherwise it tells an online target they were unmuted
 * unless the mute was a shadow one, deletes the entry through Mute.unmute, and then reports to
 * staff, Discord and the mutelog file. Tab completion offers the usernames stored in the current
 * mute entries.
 */
package com.belmelin.plugins.belmelin.chatmodcommands.javamute;

import com.belmelin.plugins.belmelin.chatmodcommands.ChatModCommandBase;
import com.belmelin.plugins.belmelin.utilities.Staff;
import com.belmelin.plugins.belmelin.utilities.Utils;
import com.belmelin.plugins.belmelin.utilities.discord.JavaDiscord;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class UnmuteCommand extends ChatModCommandBase implements TabCompleter {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

        //Perm check
        if (!hasPermission(sender)) {
            noPermission(sender);
            return false;
        }

        //Argument check
        if (args.length == 0) {
            sender.sendMessage("Usage: /unmute <player>");
            return true;
        }

        //Obtain target player
        OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
        // canTalk is true only when no entry of any type exists for this UUID, so regular, temp
        // and shadow mutes can all be removed here.
        UUID uuid = target.getUniqueId();

        //If player is not muted
        if (JavaMute.canTalk(uuid)) {
            sender.sendMessage("That player is not muted.");
            return true;
        }

        //Console or staff member output
        sender.sendMessage("Unmuted " + target.getName() + ".");
        // A shadow-muted player is not told, since they were never shown that they were muted;
        // this check must run before Mute.unmute, whose save rebuilds the list and drops the
        // entry.
        if (target.isOnline() && !JavaMute.isShadowMuted(uuid)) {
            Player player = (Player) target;
            player.sendMessage("You have been unmuted by a staff member.");
        }

        //Remove from muteYml.yml
        Mute.unmute(uuid);

        //Send output to other staff, Discord and log file
        Staff.alertOthers(sender, sender.getName() + " unmuted player " + target.getName() + ".", true);
        JavaDiscord.staffChatListener.logModAction(sender, "/unmute " + String.join(" ", args));
        Utils.logToFile(sender.getName() + " unmuted " + target.getName() + ".", "mutelog");
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String label, String[] args) {

        //Obtain muted players to tab complete usernames
        List<String> list = new ArrayList<>();
        for (JavaMuteEntry entry : JavaMute.getMuteEntries()) {
            // Matching is a case-insensitive prefix test on args[0]; for example "st" matches a
            // stored "Steve", which is offered with its stored capitalisation.
            if (entry.getUsername().toLowerCase().startsWith(args[0].toLowerCase())) {
                list.add(entry.getUsername());
            }
        }
        return list;
    }
}
