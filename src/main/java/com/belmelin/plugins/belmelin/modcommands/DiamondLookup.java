/*
 * Permission-gated shortcut that builds a lookup command for the named player from a fixed
 * parameter string and dispatches it as the sender.
 */
package com.belmelin.plugins.belmelin.modcommands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class DiamondLookup extends ModCommandBase {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		if (!(hasPermission(sender))) {
			noPermission(sender);
			return false;
		}

		if (args.length == 0) {
			sender.sendMessage("Usage: /lookup <player>");
			return true;
		}

		// Starts with a space because it is appended directly after the player name.
		String params = " t:1000d r:#world a:-block b:diamond_ore,deepslate_diamond_ore";
		Bukkit.getServer().dispatchCommand(sender, "co l " + args[0] + params);

		return false;

	}
}
