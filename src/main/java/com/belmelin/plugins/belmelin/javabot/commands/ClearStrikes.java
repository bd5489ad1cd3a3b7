/*
 * Removes one player's strikes for the clearstrikes subcommand. It resolves the name to an
 * OfflinePlayer and requires a positive strike count from Strikes, then resets that UUID and
 * alerts staff.
 */
package com.belmelin.plugins.belmelin.javabot.commands;

import com.belmelin.plugins.belmelin.JBSubCommand;
import com.belmelin.plugins.belmelin.javabot.JavaBot;
import com.belmelin.plugins.belmelin.javabot.Strikes;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Staff;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class ClearStrikes extends JBSubCommand {
	
	public ClearStrikes(JavaBot javaBot) {
		super(javaBot, "clearstrikes");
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

		// The player is looked up by name again, and every later step uses the UUID, so strikes
		// follow the account rather than the typed name.
		OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);

		// A count of zero or less is treated as not tracked, so nothing is reset and no staff
		// alert is sent.
		if(Strikes.getStrikes(target.getUniqueId()) <= 0) {
			user.sendMessage(Chat.RED + target.getName() + " is not currently on JavaBot's radar.");
			return;
		}

		Strikes.resetStrikes(target.getUniqueId());
		// The alert is sent only after resetStrikes has run.
		Staff.alert(user.getName() + " cleared JavaBot strikes for " + target.getName() + ".");
	}
	
	@Override
	public String description() {
		return "Clear a player's JavaBot strikes";
	}
	
	@Override
	public String usage() {
		return "/javabot clearstrikes <player>";
	}
	
}
