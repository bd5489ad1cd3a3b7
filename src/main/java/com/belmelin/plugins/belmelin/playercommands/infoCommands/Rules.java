/*
 * Prints a numbered list under a matching header: the general rules, or the PvP rules when the
 * first argument is "pvp" in any case. The general list ends with a pointer to the PvP one.
 */
package com.belmelin.plugins.belmelin.playercommands.infoCommands;

import com.belmelin.plugins.belmelin.utilities.Chat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * "/rules" shows the server rules and "/rules pvp" the PvP rules. New players typing exactly
 * "/rules" are recorded by OnCommandPreprocess.
 */
public class Rules implements CommandExecutor {

	private final String[] rules = {
			"No griefing, stealing or killing other players' pets.",
			"No hacked clients, x-ray or exploits.",
			"No spamming or advertising.",
			"No inappropriate language or content.",
			"No lag machines. Keep farms reasonable.",
			"Be respectful to other players and staff.",
			"No use of the nether roof.",
			"Listen to staff members.",
	};

	private final String[] pvpRules = {
			"PvP combat is disabled by default. Type /pvp on to enable it.",
			"Players can only fight when both have PvP enabled.",
			"No trapping or killing players who have PvP disabled.",
			"Assassins always have PvP enabled.",
			"Staff may lock the PvP of players who abuse it.",
	};

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Any other first argument, or none, shows the general rules, e.g. "/rules foo".
		boolean pvp = args.length > 0 && args[0].equalsIgnoreCase("pvp");
		String[] list = pvp ? pvpRules : rules;
		sender.sendMessage(Chat.menuPrefix + (pvp ? " PvP Rules " : " Java Survival Rules ") + Chat.menuSuffix);
		// The parentheses make i + 1 a number before it joins the string; without them, index 0
		// would print as "01." instead of "1.".
		for (int i = 0; i < list.length; i++)
			sender.sendMessage(Chat.GOLD + (i + 1) + ". " + Chat.WHITE + list[i]);
		if (!pvp) sender.sendMessage(Chat.GRAY + "Type /rules pvp for the PvP rules.");
		return true;
	}
}
