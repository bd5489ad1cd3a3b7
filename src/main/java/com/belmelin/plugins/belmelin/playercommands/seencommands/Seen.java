/*
 * Reports when a named player was last on. With no argument, or when the lookup resolves to the
 * sender, it shows the seen menu. An online target is reported as online; otherwise the offline
 * record's last-played time is formatted by SeenUtils.getLastSeen.
 */
package com.belmelin.plugins.belmelin.playercommands.seencommands;

import com.belmelin.plugins.belmelin.utilities.Chat;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Seen implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        Player player = null;
        if (sender instanceof Player) {
            player = (Player) sender;
        }

        if (args.length == 0) {
            SeenUtils.seenMenu(sender);
            return true;
        }

        // Two fixed names get a canned reply before any server lookup, compared without regard to
        // case.
        if (args[0].equalsIgnoreCase("_ExampleOwner") || args[0].equalsIgnoreCase("herobrine")) {
            sender.sendMessage("_ExampleOwner is always online.");
            return true;

        } else if (args.length == 1) {

            Player targetOn = Bukkit.getServer().getPlayer(args[0]);

            // When the online lookup resolves to the sender's own player object, the menu is shown
            // instead of a status line.
            if (targetOn == sender) {
                SeenUtils.seenMenu(sender);
                return true;
            }

            if (targetOn != null) {
                sender.sendMessage(targetOn.getName() + " is currently online!");
                return true;

            }
            OfflinePlayer target = Bukkit.getServer().getOfflinePlayer(args[0]);
            // A last-played time of 0 means the server has no record of this name having joined.
            if (target.getLastPlayed() == 0) {
                sender.sendMessage("The player \"" + Chat.GRAY + args[0] +
                        Chat.WHITE + "\" has not been seen. (Must use exact username)");
                return true;
            }
            String strDte = SeenUtils.getLastSeen(target.getLastPlayed());
            sender.sendMessage(target.getName() + " was last seen at " + strDte + ".");
            return true;
        }

        // More than one argument reaches here, and false makes Bukkit print the command's usage
        // text.
        return false;
    }
}
