/*
 * Permission-gated shortcut that turns /com <player> into a lookup command run as the sender. It
 * differs from the chat lookup only in its final filter.
 */
package com.belmelin.plugins.belmelin.modcommands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class CommandLookup extends ModCommandBase {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		if (!(hasPermission(sender))) {
			noPermission(sender);
			return true;
		}

		if (args.length == 0) {
			sender.sendMessage("Usage: /com <player>");
			return true;
		}

		Bukkit.getServer().dispatchCommand(sender, "co l " + args[0] + " t:10000d a:command");

		return true;
	}
}
