/*
 * Toggles whether moderator alerts are raised for a player by adding or removing their UUID in the
 * shared noAlerts set of ModCommandBase. The player must have joined before. Each toggle is
 * announced to staff through Staff.alert, naming who changed it.
 */
package com.belmelin.plugins.belmelin.chatmodcommands;

import com.belmelin.plugins.belmelin.modcommands.ModCommandBase;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Staff;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class IgnoreAlerts extends ChatModCommandBase {

     public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
          if (!hasPermission(sender)) {
               noPermission(sender);
               return true;
          }

          if (args.length == 0) {
               sender.sendMessage("Usage: /ignorealerts <player>");
               return true;
          }

          if (!Bukkit.getOfflinePlayer(args[0]).hasPlayedBefore()) {
               sender.sendMessage("Can't find player " + args[0] + ".");
               return true;
          }

          OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
          UUID uuid = target.getUniqueId();

          // The same command both disables and re-enables, so running it twice on one player
          // leaves the set as it was.
          if (ModCommandBase.noAlerts.contains(uuid)) {
               ModCommandBase.noAlerts.remove(uuid);
               Staff.alert(sender.getName() + " re-enabled moderator alerts for " + Chat.GRAY + target.getName() + Chat.WHITE + ".");
          } else {
               ModCommandBase.noAlerts.add(uuid);
               Staff.alert(sender.getName() + " disabled moderator alerts for " + Chat.GRAY + target.getName() + Chat.WHITE + ".");
          }
          return false;
     }
}
