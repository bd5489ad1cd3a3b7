/*
 * Lets an admin add an amount to the balance of any player who has joined before. It checks
 * permission, argument count, player and number in that order, then calls PointsHandler.add. It
 * reports the new balance to the sender and writes both the change and the new balance to the
 * modifypointslog file.
 */
package com.belmelin.plugins.belmelin.points.commands;

import com.belmelin.plugins.belmelin.points.PointsHandler;
import com.belmelin.plugins.belmelin.points.PointsSubCommand;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Utils;

import org.apache.commons.lang.math.NumberUtils;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class ModifyPointsCommand extends PointsSubCommand {

	public ModifyPointsCommand(PointsHandler points) {
		super(points, "modify");
	}

	@Override
	public String description() {
		return "modify a player's points balance";
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if (!Permissions.isAdmin(sender)) {
			sender.sendMessage(Chat.RED + "Only admins can use that command.");
			return;
		}
		if (args.length < 2) {
			sender.sendMessage("Usage: /points modify <player> <points>");
			return;
		}
		// The player is looked up by name, and one who has never joined is rejected before any
		// balance is touched.
		if (!Bukkit.getOfflinePlayer(args[0]).hasPlayedBefore()) {
			sender.sendMessage("Couldn't find player \"" + args[0] + "\".");
			return;
		}
		if (!NumberUtils.isNumber(args[1])) {
			sender.sendMessage("Error: " + args[1] + " isn't a number.");
			return;
		}
		// The parsed value goes to add unchanged, sign included, so "-500" is passed as -500.0.
		double amount = Double.parseDouble(args[1]);
		OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
		sender.sendMessage("Modified " + target.getName() + "'s balance by " + Chat.RED + Utils.numberFormat.format(amount) + Chat.WHITE + ".");
		points.add(target.getUniqueId(), amount);
		sender.sendMessage("New balance: " + points.getBalanceToString(target.getUniqueId()));
		// Two separate log lines are written: the change with the sender's name, then the
		// resulting balance.
		Utils.logToFile(sender.getName() + " modified " + target.getName() + "'s points by " + amount + ".", "modifypointslog");
		Utils.logToFile("- New balance: " + points.getBalanceToString(target.getUniqueId()), "modifypointslog");
	}

}
