/*
 * Permission-gated shortcut that dispatches one fixed lookup command as the sender. It takes no
 * arguments, so any that are given are ignored and it needs no usage message.
 */
package com.belmelin.plugins.belmelin.modcommands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class FireLookup extends ModCommandBase {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		if (!(hasPermission(sender))) {
			noPermission(sender);
			return true;
		}

		Bukkit.getServer().dispatchCommand(sender, "co l t:100d r:30 a:+block b:fire,lava e:#fire,#lava");

		return false;
	}

}
