/*
 * Gives or takes the pair lwc.mod and lwc.admin.remove on the sender's LuckPerms user, through the
 * Permissions helpers.
 */
package com.belmelin.plugins.belmelin.playercommands;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;

import net.luckperms.api.model.user.User;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

// Toggles LWC moderation permissions for non-staff mall owners
public class SnailCommand implements CommandExecutor {
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    // This check runs before the player check, so a console with the node gets no reply at all.
    if (!sender.hasPermission("java.mallowner")) {
      sender.sendMessage(Chat.RED + "Sorry, you're not allowed to do that.");
      return true;
    }

    if (sender instanceof Player player) {
      // Staff are turned away before any permission is changed.
      if (Permissions.isStaff(player)) {
          sender.sendMessage(Chat.RED + "You're a real cop, not a mall cop.");
          return true;
      }
      User user = BelmeLin.getLuckPerms().getUserManager().getUser(player.getUniqueId());
        // The pair is removed only when both nodes are held. Holding just one counts as off, so
        // the else branch adds both and the player ends up with the full pair.
        if (player.hasPermission("lwc.mod") && player.hasPermission("lwc.admin.remove")) {
          Permissions.removePermission(user, "lwc.mod");
          Permissions.removePermission(user, "lwc.admin.remove");
          sender.sendMessage("LWC permissions toggled " + Chat.RED + "OFF" + Chat.RESET + ".");
        }else {
          Permissions.addPermission(user, "lwc.mod");
          Permissions.addPermission(user, "lwc.admin.remove");
          sender.sendMessage("LWC permissions toggled " + Chat.GREEN + "ON" + Chat.RESET + ".");
        }
        return false;
      }
    return true;
  }
}
