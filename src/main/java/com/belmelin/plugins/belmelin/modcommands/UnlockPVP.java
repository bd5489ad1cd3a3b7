/*
 * Staff command, the mirror of the PVP lock, that unlocks PVP combat for a player by name through
 * PVP.unlock. It then alerts staff and notifies the player if they are online.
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

public class UnlockPVP extends ModCommandBase {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		if (!hasPermission(sender)) {
			noPermission(sender);
			return false;
		}

		if (args.length == 0) {
			sender.sendMessage("Usage: /unlockpvp <player>");
			return true;
		}

		OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
		
		// An OfflinePlayer comes back even for unknown names, so hasPlayedBefore separates players
		// who have joined.
		if (!target.hasPlayedBefore()) {
			Staff.error(sender, "That player has never joined Java Survival before.");
			return true;
		}
		
		// A target that is not locked gets an error instead of a second unlock and alert.
		if (!PVP.locked(target)) {
			Staff.error(sender, target.getName() + "'s PVP combat is already unlocked.");
			return true;
		}

		PVP.unlock(target);
		Staff.alert(sender.getName() + " unlocked PVP combat for " + target.getName() + ".");
		
		if (target.isOnline()) {
			// The online check guards the cast to Player, which is needed to send the chat
			// message.
			Player onlineTarget = (Player) target;
			onlineTarget.sendMessage(Chat.RED + "A staff member has unlocked your PvP combat. " + Chat.RESET
					+ "You may use /pvp once again.");
		}
		return true;
	}

}
