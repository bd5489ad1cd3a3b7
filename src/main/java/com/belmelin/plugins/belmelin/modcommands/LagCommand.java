/*
 * Permission-gated shortcut that runs the tps and list commands as the sender, in that order, so
 * their replies reach the sender one after the other.
 */
package com.belmelin.plugins.belmelin.modcommands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class LagCommand extends ModCommandBase {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		if (!(hasPermission(sender))) {
			noPermission(sender);
			return true;
		}

		Bukkit.getServer().dispatchCommand(sender, "tps");
		Bukkit.getServer().dispatchCommand(sender, "list");

		return false;
	}
}
