/*
 * Shows a points balance through PointsHandler.getBalanceToString: the caller's own with no
 * arguments, or the named player's with one argument. Any other argument count sends nothing.
 */
package com.belmelin.plugins.belmelin.points.commands;

import com.belmelin.plugins.belmelin.points.PointsHandler;
import com.belmelin.plugins.belmelin.utilities.Chat;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class PointsCommand {
	private PointsHandler points;

	public PointsCommand(PointsHandler points) {
		this.points = points;
	}

	public void execute(Player p, String[] args) {
		if (args.length == 0) {
			p.sendMessage(Chat.GOLD + "Points: " + Chat.RESET + points.getBalanceToString(p.getUniqueId()));
		} else if (args.length == 1) {
			OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
			// A target is refused only when they have neither played before nor are online now.
			if (!target.hasPlayedBefore() && !target.isOnline()) {
				p.sendMessage(Chat.RED + "That player has never played on Java Survival before.");
				return;
			}
			String balance = points.getBalanceToString(target.getUniqueId());
			p.sendMessage(target.getName() + " has a point balance of " + balance + ".");
		}
	}
}
