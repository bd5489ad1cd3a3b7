package com.belmelin.plugins.belmelin.modcommands;

import com.belmelin.plugins.belmelin.utilities.Chat;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

/**
 * Shared permission check and denial message for moderator commands.
 */
public abstract class ModCommandBase implements CommandExecutor {

	public static ArrayList<UUID> noAlerts = new ArrayList<UUID>();

	/**
	 * Checks if the CommandSender has permission to execute a staff command.
	 * 
	 * @param sender - CommandSender calling the command
	 * @return true - if they are a mod or the console, false - if not
	 */
	public static boolean hasPermission(CommandSender sender) {
		// A player needs java.mod or java.shadowmod. The console always passes. Any other sender,
		// such as a command block, fails.
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (player.hasPermission("java.mod") || player.hasPermission("java.shadowmod")) {
				return true;
			}
		} else if (sender instanceof ConsoleCommandSender) {
			return true;
		}
		return false;
	}

	/**
	 * Tells the sender that they lack permission.
	 * 
	 * @param sender - CommandSender calling the command
	 */
	public void noPermission(CommandSender sender) {
		sender.sendMessage(Chat.RED + "Only moderators can use that command.");
	}
}
