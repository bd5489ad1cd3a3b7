/*
 * Staff command that locks PVP combat for a player by name, online or not, through PVP.lock, then
 * alerts staff and tells the player if they are online.
 */
package com.belmelin.plugins.belmelin.modcommands;

import com.belmelin.plugins.belmelin.PVP;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Staff;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LockPVP extends ModCommandBase {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		if (!hasPermission(sender)) {
			noPermission(sender);
			return true;
		}

		if (args.length == 0) {
			sender.sendMessage("Usage: /lockpvp <player>");
			return true;
		}

		OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
		
		// getOfflinePlayer returns an object even for unknown names, so hasPlayedBefore is what
		// rejects names that never joined.
		if (!target.hasPlayedBefore()) {
			Staff.error(sender, "That player has never joined Java Survival before.");
			return true;
		}
		
		// Locking twice is refused with an error, so staff are not alerted for a no-op.
		if (PVP.locked(target)) {
			Staff.error(sender, target.getName() + "'s PVP combat is already locked.");
			return true;
		}

		PVP.lock(target);
		Staff.alert(sender.getName() + " locked PVP combat for " + target.getName() + ".");
		
		if (target.isOnline()) {
			Player onlineTarget = (Player) target;
			onlineTarget.sendMessage(Chat.RED + "A staff member has disabled your PvP combat. " + Chat.RESET
					+ "You may no longer participate in PvP.");
		}
		return false;
	}
}
