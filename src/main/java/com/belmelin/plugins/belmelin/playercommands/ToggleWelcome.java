/*
 * Flips a per-player boolean stored at welcomeMessage.<uuid> in the plugin config and saves it;
 * only donors and staff may use it. The config object is fetched once, into a static field, when
 * the class loads.
 */
package com.belmelin.plugins.belmelin.playercommands;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.utilities.Permissions;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ToggleWelcome implements CommandExecutor {

  protected static FileConfiguration config = BelmeLin.getPlugin().getConfig();

  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    if (sender instanceof ConsoleCommandSender) {
      return false;
    }

    Player p = (Player)sender;

    if (!Permissions.hasDonorStatus(p) && !Permissions.isStaff(p)) {
      p.sendMessage("Only donors can use that command.");
      return false;
    }

    String path = "welcomeMessage." + p.getUniqueId();
    // A missing key reads as false, so a player's first use writes true and gets the "once again"
    // reply.
    if (config.getBoolean(path)) {
      config.set(path, false);
      p.sendMessage("You will no longer receive welcome messages from JavaBot.");
    } else {
      config.set(path, true);
      p.sendMessage("You will once again receive welcome messages from JavaBot.");
    }
    // The config is saved after each toggle, so the choice is written to the plugin's config file
    // on disk.
    BelmeLin.getPlugin().saveConfig();
    return false;
  }
}
