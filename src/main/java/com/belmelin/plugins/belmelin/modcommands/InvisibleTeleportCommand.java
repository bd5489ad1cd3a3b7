/*
 * Lets a moderator player become hidden and switch to spectator before optionally jumping to
 * another online player. Console senders are turned away, since both steps act on the sender's own
 * player.
 */
package com.belmelin.plugins.belmelin.modcommands;

import com.belmelin.plugins.belmelin.utilities.Chat;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * With no argument it only applies vanishAndSpectate to the sender. With a name it applies
 * that and then teleports to the target.
 */
public class InvisibleTeleportCommand extends ModCommandBase {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		if (!hasPermission(sender)) {
			noPermission(sender);
			return true;
		}
		
		if (sender instanceof Player) {

			Player player = (Player) sender;

			if (args.length == 0) {
				vanishAndSpectate(player);
				return true;
			}

			// Lookup is by name among online players; a miss reports the name in gray and stops.
			if (Bukkit.getPlayer(args[0]) == null) {
				sender.sendMessage("Couldn't find the target \"" + Chat.GRAY + args[0] + Chat.RESET + "\".");
				return true;
			}

			Player target = Bukkit.getPlayer(args[0]);
			vanishAndSpectate(player);
			player.teleport(target);

			return false;

		} else {
			
			sender.sendMessage("You can't do that here.");
			return true;
			
		}

	}

	/**
	 * Each helper command is dispatched as the player only when that state is missing: v when the
	 * player is not invisible, and tg when they are not already in spectator mode.
	 */
	private void vanishAndSpectate(Player player) {
		if (!player.isInvisible()) {
			Bukkit.dispatchCommand(player, "v");
		}
		if (player.getGameMode() != GameMode.SPECTATOR) {
			Bukkit.dispatchCommand(player, "tg");
		}
	}
}
