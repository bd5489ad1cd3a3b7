/*
 * Lists the crimes recorded for one player for the crimelist subcommand. It fetches TextComponent
 * entries from javaBot.getCrimeList by UUID and sends each one as its own chat line.
 */
package com.belmelin.plugins.belmelin.javabot.commands;

import com.belmelin.plugins.belmelin.JBSubCommand;
import com.belmelin.plugins.belmelin.javabot.JavaBot;
import com.belmelin.plugins.belmelin.utilities.Chat;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class GetCrimeList extends JBSubCommand {

	public GetCrimeList(JavaBot javaBot) {
		super(javaBot, "crimelist");
	}

	@Override
	public void execute(CommandSender user, String[] args) {
		if(args.length == 0) {
			user.sendMessage("Usage: " + usage());
			return;
		}

		if(Bukkit.getOfflinePlayer(args[0]) == null){
			user.sendMessage(Chat.RED + "That player has never joined Java Survival before.");
			return;
		}

		OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);

		// A null list is the only case reported as having no strikes; an empty list instead prints
		// the header with no lines under it.
		if(javaBot.getCrimeList(target.getUniqueId()) == null) {
			user.sendMessage("No strikes found for " + target.getName() + ".");
			return;
		}

		user.sendMessage("Crimes logged by JavaBot for " + target.getName() + ":");

		// getCrimeList is called a second time here rather than reusing the earlier result.
		for(TextComponent crime : javaBot.getCrimeList(target.getUniqueId())) {
			// Prepare message
			TextComponent text = new TextComponent(Chat.RED + "- ");
			// The crime is attached as an extra of the red "- " component rather than joined as
			// plain text, so its own styling and any click or hover events stay intact; that is
			// also why it is sent through spigot() instead of the String overload.
			text.addExtra(crime);

			// Send message
			user.spigot().sendMessage(text);
		}
	}

	@Override
	public String description() {
		return "Display a list of crimes for a player";
	}

	@Override
	public String usage() {
		return "/javabot crimelist <player>";
	}

}
