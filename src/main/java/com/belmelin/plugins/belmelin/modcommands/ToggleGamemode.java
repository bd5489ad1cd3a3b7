/*
 * Toggles a moderator between survival and spectator mode. Entering spectator also lifts them half
 * a block, sends a clickable logging message and saves their location; both directions are logged
 * through Utils.logToFile.
 */
package com.belmelin.plugins.belmelin.modcommands;

import com.belmelin.plugins.belmelin.modcommands.locationsave.SavedLocation;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Utils;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ToggleGamemode extends ModCommandBase {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		// The player check comes before the permission check, so the console gets this message
		// rather than the moderator one.
		if (!(sender instanceof Player player)) {
			sender.sendMessage("Only players can use that command.");
			return true;
		}

		if (!(hasPermission(sender))) {
			noPermission(sender);
			return false;
		}

		// Captured before the teleport, so the chat message and the log use the spot where the
		// command was run.
		Location location = player.getLocation();
		String world = Utils.worldToString(player.getWorld());
		String loggingTag = ChatColor.GRAY + "[Logging] " + ChatColor.RESET;

		if (player.getGameMode() == GameMode.SURVIVAL) {
			player.setPlayerListName(Chat.WHITE + player.getName());
			player.setGameMode(GameMode.SPECTATOR);
			player.teleport(player.getLocation().add(0, 0.5, 0));

			String message = loggingTag + "You switched to spectator mode at " + Chat.GRAY + Utils.locationToString(location)
					+ Chat.RESET + " in the " + world + ".";
			TextComponent textComponent = Utils.addLocationToClick(message, location);
			player.spigot().sendMessage(textComponent);

			SavedLocation.saveLocation(player, Chat.AQUA + "/tg");
		} else {
			player.setGameMode(GameMode.SURVIVAL);
			player.setPlayerListName(Chat.WHITE + player.getName());
		}

		// The mode is read after the switch, so the log names the new mode, e.g. spectator.
		Utils.logToFile(player.getName() + " switched to " + player.getGameMode().name().toLowerCase() + " mode at " + Utils.locationToString(location)
				+ " in the " + world + ".", "toggleGamemodeLogs");
		return true;
	}

}
