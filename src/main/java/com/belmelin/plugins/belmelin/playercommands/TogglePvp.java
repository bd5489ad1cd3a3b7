/*
 * Shows or changes the sender's PvP setting, which is stored by the PVP class. Two blocks are
 * checked before any argument is read. While the assassins toggle is on, an assassin is told PvP
 * is always enabled. A player whose PvP is locked by staff is told it is disabled. With no
 * argument the current state is shown; "on" enables PvP and any other word disables it.
 */
package com.belmelin.plugins.belmelin.playercommands;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.PVP;
import com.belmelin.plugins.belmelin.assassins.Assassins;
import com.belmelin.plugins.belmelin.toggle.Toggle;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TogglePvp extends Utils implements CommandExecutor {
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    if (sender instanceof Player player) {
      // Assassin status is checked only while the ASSASSINS toggle is on; otherwise assassins go
      // through the normal path.
      if (BelmeLin.getToggleState(Toggle.ASSASSINS)) {
        if (Assassins.isAssassin(player)) {
          sender.sendMessage(Chat.RED + "You're an assassin, so your PVP is always enabled.");
          return false;
        }
      }
      // Because this runs before the argument check, a locked player who asks for the status or
      // types "off" also gets the locked message.
      if (PVP.locked(player)) {
        sender.sendMessage("You have PvP combat " + Chat.RED + "Disabled" + Chat.WHITE + ".");
        sender.sendMessage("Your PvP combat has been locked by a staff member. You cannot enable PvP combat.");
        return false;
      }

      if (args.length == 0) {
        if (!PVP.enabled(player)) {
          sender.sendMessage("You have PvP combat " + Chat.RED + "Disabled" + Chat.WHITE + ". Type "
              + Chat.GRAY + "/pvp on" + Chat.RESET + " to enable.");
        } else {
          sender.sendMessage("You have PvP combat " + Chat.GREEN + "Enabled" + Chat.WHITE + ". Type "
              + Chat.GRAY + "/pvp off " + Chat.RESET + "to disable.");
        }
      } else if (args[0].equals("on")) {
          PVP.enable(player);
          sender.sendMessage("PvP combat has been " + Chat.GREEN + "Enabled" + Chat.WHITE + ".");
      } else {
          PVP.disable(player);
          sender.sendMessage("PvP combat has been " + Chat.RED + "Disabled" + Chat.WHITE + ".");
      }
    } else {
      sender.sendMessage("You cannot do that in the console.");
      return false;
    }
    return false;
  }
}
