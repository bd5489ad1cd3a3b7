/*
 * Permission-gated shortcut that turns /chat <player> into a lookup command run as the sender,
 * with fixed filter parameters appended.
 */
package com.belmelin.plugins.belmelin.modcommands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class ChatLookup extends ModCommandBase {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		if (!(hasPermission(sender))) {
			noPermission(sender);
			return false;
		}

		if (args.length == 0) {
			sender.sendMessage("Usage: /chat <player>");
			return true;
		}

		// Only args[0] is used, and any further arguments are ignored.
		Bukkit.getServer().dispatchCommand(sender, "co l " + args[0] + " t:10000d a:chat");

		return true;
	}
}
