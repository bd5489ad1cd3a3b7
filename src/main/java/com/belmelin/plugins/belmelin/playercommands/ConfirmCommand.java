/*
 * Lets a player finish a pending action kept in BelmeLin's confirmation tracker, keyed by UUID. If
 * an entry exists, confirm runs it; otherwise the player is told there is nothing to confirm.
 * Console senders are refused.
 */
package com.belmelin.plugins.belmelin.playercommands;

import com.belmelin.plugins.belmelin.BelmeLin;

import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class ConfirmCommand implements CommandExecutor {

  /**
   * The arguments are ignored; only the sender's UUID decides the result.
   */
  public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd,
                           @NotNull String commandLabel, String[] args) {

    if (sender instanceof Player) {
      Player player = (Player) sender;
      UUID uuid = player.getUniqueId();
      if (!BelmeLin.confirmation().checkConfirmation(uuid)) {
        player.sendMessage("You don't have anything to confirm.");
        return true;
      } else {
        BelmeLin.confirmation().confirm(uuid);
        return false;
      }

    } else {
      sender.sendMessage("That is a player only command.");
      return true;
    }
  }

}
