/*
 * Tells a player their block coordinates and dimension, e.g. "You're located at -43x, 70y, -244z
 * in the nether."
 */
package com.belmelin.plugins.belmelin.playercommands.infoCommands;

import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LocationCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The console has no location, so it gets a notice, and true keeps Bukkit from also
		// sending the usage.
		if (!(sender instanceof Player player)) {
			sender.sendMessage("Only players can use that command.");
			return true;
		}
		player.sendMessage(Chat.GOLD + "You're located at " + Chat.WHITE + Utils.locationToString(player)
				+ Chat.GOLD + " in the " + Chat.WHITE + Utils.worldToString(player.getWorld()) + Chat.GOLD + ".");
		return true;
	}
}
