/*
 * Reports a first-join date and can only be run by a player. With no argument it uses the sender's
 * own record. With one argument it tries an online player first and falls back to the offline
 * record, and SeenUtils.getFirstSeen formats the timestamp.
 */
package com.belmelin.plugins.belmelin.playercommands.seencommands;

import com.belmelin.plugins.belmelin.utilities.Chat;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SeenFirst implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(!(sender instanceof Player)) {
            sender.sendMessage("Player only command.");
            return true;
        }

        // Player extends OfflinePlayer, so this cast cannot fail after the check above. The
        // sender's own date is formatted up front for the no-argument case.
        OfflinePlayer target = (OfflinePlayer) sender;
        long first_played = target.getFirstPlayed();
        String strDoj = SeenUtils.getFirstSeen(first_played);

        if(args.length == 0 ) {
            sender.sendMessage("You first joined on " + strDoj + ".");
            return true;
        } else if((args.length == 1)) {
            Player online = Bukkit.getServer().getPlayer(args[0]);

            if (args.length == 1 && online == null) {
                target = Bukkit.getServer().getOfflinePlayer(args[0]);
                first_played = target.getFirstPlayed();
                strDoj = SeenUtils.getFirstSeen(first_played);
                // A first-played time of 0 means no join is on record; the date string already
                // built from it is discarded.
                if (target.getFirstPlayed() == 0) {
                    playerNotSeen(sender, args);
                    return true;
                }
                sender.sendMessage(target.getName() + " first joined on " + strDoj + ".");
                return true;
            }

            if (online != null) {
                first_played = online.getFirstPlayed();
                strDoj = SeenUtils.getFirstSeen(first_played);
                sender.sendMessage(online.getName() + " first joined on " + strDoj + ".");
                return true;
            }
        }

            // Two or more arguments fall through to here, and false lets Bukkit print the
            // command's usage text.
            return false;
    }

    public static void playerNotSeen(CommandSender sender, String[] args) {
        sender.sendMessage("The player \"" + Chat.GRAY + args[0] +
                Chat.WHITE + "\" has not been seen. (Must use exact username)");
    }
}
