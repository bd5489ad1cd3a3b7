/*
 * Turns off bot responses for one player through the ignore subcommand. It checks that the name
 * belongs to a known or online player and refuses if that player is already ignored. It then tells
 * other staff and the sender, and records the UUID with javaBot.ignorePlayer.
 */
package com.belmelin.plugins.belmelin.javabot.commands;

import com.belmelin.plugins.belmelin.JBSubCommand;
import com.belmelin.plugins.belmelin.javabot.JavaBot;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Staff;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class IgnorePlayer extends JBSubCommand {
	
	public IgnorePlayer(JavaBot javaBot) {
		super(javaBot, "ignore");
	}
	
	@Override
	public void execute(CommandSender sender, String[] args) {
		if(args.length == 0) {
			sender.sendMessage("Usage: " + usage());
			return;
		}

		// A name is rejected only when both tests fail: it passes if the server reports the
		// account has played before, or if a player with exactly that name is online now.
		if(!Bukkit.getOfflinePlayer(args[0]).hasPlayedBefore() && Bukkit.getPlayerExact(args[0]) == null){
			sender.sendMessage(Chat.RED + "That player has never joined Java Survival before.");
			return;
		}

		OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);

		// A second ignore for the same UUID is refused, so the staff alert is not sent twice.
		if(javaBot.ignoringPlayer(target.getUniqueId())) {
			sender.sendMessage(Chat.RED + "JavaBot is already ignoring " + target.getName() + ".");
			return;
		}

		// Both messages go out before the UUID is stored with ignorePlayer.
		Staff.alertOthers(sender, sender.getName() + " disabled JavaBot responses for "
				+ Chat.GRAY + target.getName() + Chat.WHITE + ".", true);

		sender.sendMessage("Successfully disabled JavaBot responses for " + target.getName() + ".");

		javaBot.ignorePlayer(target.getUniqueId());
	}
	
	@Override
	public String description() {
		return "Disable JavaBot's replies and death reactions for a player";
	}
	
	@Override
	public String usage() {
		return "/javabot ignore <player>";
	}
	
}
