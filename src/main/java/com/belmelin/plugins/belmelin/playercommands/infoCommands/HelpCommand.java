/*
 * Answers the help command with a header and then one line per table row: the command in gold, its
 * arguments in gray, and a white dash and description. Rows from the donor table come after the
 * others, each tagged in green italics.
 */
package com.belmelin.plugins.belmelin.playercommands.infoCommands;

import com.belmelin.plugins.belmelin.utilities.Chat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Lists the player commands, each with its arguments and what it does.
 */
public class HelpCommand implements CommandExecutor {

	/**
	 * Each row is {command, arguments, description}. A command that takes arguments keeps a
	 * trailing space so the two don't run together, and one without arguments has an empty second
	 * entry.
	 */
	private final String[][] commands = {
			{"/rules ", "[pvp]", "Read the server rules"},
			{"/discord", "", "Join our Discord"},
			{"/spawn", "", "Find the spawn point"},
			{"/location", "", "Display your coordinates"},
			{"/profile ", "[player]", "View a player's profile"},
			{"/pronouns ", "set <pronouns>", "Set your pronouns"},
			{"/list", "", "See who's online"},
			{"/seen ", "<player>", "When a player was last seen"},
			{"/seenf ", "<player>", "When a player joined Java"},
			{"/fplayer ", "<search>", "Search for a player name"},
			{"/pvp ", "[on|off]", "Toggle PvP combat"},
			{"/event", "", "See if an event is going on"},
			{"/birthday ", "set <mm/dd>", "Set your birthday"},
			{"/points", "", "Your points, heads and the leaderboard"},
			{"/group ", "<leaderboard|vault>", "Guild leaderboard and your group's vault"},
			{"/paletteswap ", "[reroll]", "Get a random block palette"},
			{"/report ", "<message>", "Report something to staff"},
			{"/stats", "", "View server stats"},
			{"/donate ", "[perks]", "Support the server"},
	};

	/**
	 * These rows use the same layout and are printed after the regular commands, each ending with
	 * the donor tag.
	 */
	private final String[][] donorCommands = {
			{"/time ", "[player]", "View a player's playtime"},
			{"/hat", "", "Wear the item in your hand"},
			{"/togglewelcome", "", "Toggle JavaBot's welcome"},
	};

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		sender.sendMessage(Chat.menuPrefix + " Java Survival Commands " + Chat.menuSuffix);
		for (String[] c : commands)
			sender.sendMessage(Chat.GOLD + c[0] + Chat.GRAY + c[1] + Chat.WHITE + " - " + c[2]);
		for (String[] c : donorCommands)
			sender.sendMessage(Chat.GOLD + c[0] + Chat.GRAY + c[1] + Chat.WHITE + " - " + c[2] + Chat.GREEN + Chat.ITALIC + " donor");
		// Arguments are ignored, and true means Bukkit never prints the usage.
		return true;
	}
}
