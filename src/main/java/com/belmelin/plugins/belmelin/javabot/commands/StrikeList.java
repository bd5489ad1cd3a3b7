/*
 * Prints every player Strikes currently tracks for the strikes subcommand, under a menu header.
 * Each player gets one line with the name and javaBot.strikesToString for that UUID, and arguments
 * are ignored.
 */
package com.belmelin.plugins.belmelin.javabot.commands;

import com.belmelin.plugins.belmelin.JBSubCommand;
import com.belmelin.plugins.belmelin.javabot.JavaBot;
import com.belmelin.plugins.belmelin.javabot.Strikes;
import com.belmelin.plugins.belmelin.utilities.Chat;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class StrikeList extends JBSubCommand {

	public StrikeList(JavaBot javaBot) {
		super(javaBot, "strikes");
	}

	@Override
	public void execute(CommandSender user, String[] args) {
		// getStrikedPlayers is called again for the loop, so the count and the list come from
		// separate calls.
		int caught = Strikes.getStrikedPlayers().size();

		// If no one has been caught, break out of the method early
		if(caught == 0) {
			user.sendMessage("JavaBot hasn't detected any griefing recently.");
			return;
		}

		// Prepare this message
		String dash = Chat.DARK_GRAY + "- " + Chat.GRAY;

		// Header
		user.sendMessage(Chat.menuPrefix + Chat.RED + " JavaBot Strikes List " + Chat.menuSuffix);

		// List strikes
		for(OfflinePlayer p : Strikes.getStrikedPlayers()){
			// Each line reads "- Name: " followed by whatever strikesToString returns for the
			// player's UUID, in the order the collection yields players.
			user.sendMessage(dash + p.getName() + ": " + javaBot.strikesToString(p.getUniqueId()));
		}
	}

	@Override
	public String description() {
		return "Display all players currenly tracked by JavaBot";
	}

	@Override
	public String usage() {
		return "strikes";
	}

}
