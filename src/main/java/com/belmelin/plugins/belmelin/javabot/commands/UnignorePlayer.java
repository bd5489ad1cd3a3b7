/*
 * Re-enables bot responses for one player through the unignore subcommand, the reverse of
 * IgnorePlayer. It resolves the name and requires that javaBot.ignoringPlayer is true for the
 * UUID. It then alerts other staff and the sender, and calls unignorePlayer.
 */
package com.belmelin.plugins.belmelin.javabot.commands;

import com.belmelin.plugins.belmelin.JBSubCommand;
import com.belmelin.plugins.belmelin.javabot.JavaBot;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Staff;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class UnignorePlayer extends JBSubCommand {
	
	public UnignorePlayer(JavaBot javaBot) {
		super(javaBot, "unignore");
	}
	
	@Override
	public void execute(CommandSender sender, String[] args) {
		if(args.length == 0) {
			sender.sendMessage("Usage: " + usage());
			return;
		}

		// Unlike IgnorePlayer, the name is only checked for a null OfflinePlayer, with no
		// hasPlayedBefore or online test.
		if(Bukkit.getOfflinePlayer(args[0]) == null){
			sender.sendMessage(Chat.RED + "That player has never joined Java Survival before.");
			return;
		}

		OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);

		// A player who is not ignored gets an error and no alert, so the alert fires only when the
		// state actually changes.
		if(!javaBot.ignoringPlayer(target.getUniqueId())) {
			sender.sendMessage(Chat.RED + "JavaBot is not ignoring " + target.getName() + ".");
			return;
		}

		Staff.alertOthers(sender, sender.getName() + " re-enabled JavaBot responses for "
				+ Chat.GRAY + target.getName() + Chat.WHITE + ".", true);

		sender.sendMessage("Successfully re-enabled JavaBot responses for " + target.getName() + ".");

		// The UUID is removed after both messages, in the same order used when ignoring.
		javaBot.unignorePlayer(target.getUniqueId());
	}
	
	@Override
	public String description() {
		return "Re-enable JavaBot's replies and death reactions for a player";
	}
	
	@Override
	public String usage() {
		return "/javabot unignore <player>";
	}
	
}
