/*
 * Answers a player-list command with a count line and a comma-joined list of names. Staff senders
 * see every online player, coloured by the first rank check that matches, with god-mode admins and
 * new players marked. Other senders see plain names with vanished players removed. The count is
 * the size of whichever list was built, so for non-staff it leaves out vanished players.
 */
package com.belmelin.plugins.belmelin.playercommands.infoCommands;

import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Java;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Staff;
import com.belmelin.plugins.belmelin.utilities.TimeUtils;

import github.scarsz.discordsrv.util.PlayerUtil;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ListCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		List<String> onlinePlayers;
		if (Permissions.isStaff(sender)) {
			onlinePlayers = Bukkit.getOnlinePlayers().stream().map(p -> {
						// The checks run in order, so a player who is both admin and game mod
						// shows in red as an admin.
						if (Permissions.isAdmin(p)) {
							if (Staff.inGodMode(p)) {
								return Chat.RED + p.getName() + ChatColor.GRAY + " (g)";
							}
							return Chat.RED + p.getName();
						}
						if (Permissions.isGameMod(p)) {
							return Chat.BLUE + p.getName();
						}
						// Shadow mods are excluded here so they fall through to the gray case
						// below.
						if (Permissions.isChatMod(p) && !Permissions.isShadowMod(p)) {
							return Chat.GREEN + p.getName();
						}
						if (Permissions.isShadowMod(p)) {
							return Chat.GRAY + p.getName();
						}
						if (TimeUtils.playerIsNew(p)) {
							return Chat.WHITE + p.getName() + Chat.GREEN + "*" + Chat.RESET;
						}
							return Chat.WHITE + p.getName();
			})
			.collect(Collectors.toList());

		} else {
			// Copying into a new list lets removeIf change the copy rather than the server's
			// collection.
			Collection<? extends Player> players = Bukkit.getOnlinePlayers().stream().collect(Collectors.toList());
			players.removeIf(PlayerUtil::isVanished);

			onlinePlayers = players.stream().map(Player::getName).collect(Collectors.toList());
		}

		sender.sendMessage(Chat.GOLD + "Online players: " + Chat.WHITE + onlinePlayers.size() + "/" + Java.getMaxPlayers());
		sender.sendMessage(" " + String.join(", ", onlinePlayers));
		// Returning true stops Bukkit from sending the command's usage message.
		return true;
	}
}
