/*
 * Staff command that toggles whether an online player is immobilized, through JavaFreeze, and
 * reports each change to staff via Staff.alert. Admin targets are refused, and a player who tries
 * it is immobilized instead.
 */
package com.belmelin.plugins.belmelin.modcommands;

import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Staff;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FreezeCommand extends ModCommandBase {

	@Override
	public boolean onCommand(CommandSender s, Command cmd, String commandLabel, String[] args) {

		if (!hasPermission(s)) {
			noPermission(s);
			return true;
		}

		if (args.length == 0) {
			s.sendMessage("Usage: " + Chat.GRAY + "/" + Chat.AQUA + "freeze " + Chat.GRAY + "<player>" + Chat.RESET
					+ " - immobilize/release a player");
			return true;
		}

		// Bukkit.getPlayer matches online players only, so an offline name stops here.
		if (Bukkit.getPlayer(args[0]) == null) {
			s.sendMessage("That player isn't online.");
			return true;
		}

		Player target = Bukkit.getPlayer(args[0]);

		if (Permissions.isAdmin(target)) {
			// A console sender aiming at an admin gets no message, and the command just ends.
			if (s instanceof Player) {
				JavaFreeze.immobilize((Player) s);
				Staff.alert(((Player) s).getName() + " tried to do something very silly.");
			}
			return true;
		}

		// The same command both freezes and releases: an immobilized target is released, and
		// anyone else is immobilized below.
		if (JavaFreeze.isImmobilized(target)) {
			JavaFreeze.release(target);
			Staff.alert(s.getName() + " released " + target.getName() + ".");
			return true;
		}

		JavaFreeze.immobilize(target);
		Staff.alert(s.getName() + " immobilized " + target.getName() + ".");
		return true;
	}
}
