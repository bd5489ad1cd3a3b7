/*
 * Sends a message from a staff member to staff only, through Staff.broadcast. The arguments are
 * joined with spaces behind a gold [Staff] tag and the sender's name, or "Console" for the
 * console. A player whose moderator status toggle is off is warned first, but the message is still
 * sent.
 */
package com.belmelin.plugins.belmelin.chatmodcommands;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.modcommands.ModCommandBase;
import com.belmelin.plugins.belmelin.toggle.Toggle;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Staff;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

// This allows staff to chat without shouting at everyone else.
public class StaffChat extends ModCommandBase implements TabCompleter {

     public boolean onCommand(CommandSender sender, Command cmd, String commandLabel,
             String[] args) {
          if (!Permissions.isStaff(sender)) {
               noPermission(sender);
               return false;
          }

          if (args.length == 0) {
               sender.sendMessage("Usage: /a <message>");
               return true;
          }

          if (sender instanceof Player player) {
               if (!BelmeLin.getToggleState(player, Toggle.MOD_STATUS)) {
                    player.sendMessage(Chat.GOLD + "Message sent to staff chat. (moderator status is toggled off!)");
               }
          }

          StringBuilder message = new StringBuilder();
          final String tag = Chat.GOLD + "[Staff] " + Chat.WHITE;

          // Each argument is followed by a space, so "hi there" becomes "hi there " with a
          // trailing space.
          for (String arg : args) {
               message.append(arg).append(" ");
          }

          if (sender instanceof ConsoleCommandSender) {
               Staff.broadcast(tag + "Console: " + Chat.GOLD + message);
          } else {
               Staff.broadcast(tag + sender.getName() + ": " + Chat.GOLD + message);
          }
          return false;
     }

     /**
      * Returning an empty list gives no suggestions at all, unlike null, which Bukkit treats as a
      * request for player names.
      */
     public List<String> onTabComplete(CommandSender commandSender, Command command, String label, String[] strings) {
          return List.of();
     }
}
