/*
 * Bans an online player for the ban subcommand through the static JavaBot.ban, alerting other
 * staff first. The exception is a player who targets one hard-coded account: that player is banned
 * instead.
 */
package com.belmelin.plugins.belmelin.javabot.commands;

import com.belmelin.plugins.belmelin.JBSubCommand;
import com.belmelin.plugins.belmelin.javabot.JavaBot;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Staff;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ManualBan extends JBSubCommand {
	
	public ManualBan(JavaBot javaBot) {
		super(javaBot, "ban");
	}
	
	@Override
	public void execute(CommandSender sender, String[] args) {
		if(args.length == 0) {
			sender.sendMessage("Usage: " + usage());
			return;
		}

		// Only online players can be banned, since getPlayer returns null for anyone offline.
		if(Bukkit.getPlayer(args[0]) == null){
			sender.sendMessage(Chat.RED + "That player is not online.");
			return;
		}

		Player target = Bukkit.getPlayer(args[0]);

		// Trying to ban the owner bans the sender instead
		if(target == Bukkit.getPlayer("_Marlow") && sender instanceof Player) {
			// No staff alert is sent for this self-ban, and false is passed as the last argument
			// where the normal ban passes true.
			JavaBot.ban((Player) sender, "mod abuse", "griefing", false);
			return;
		}

		Staff.alertOthers(sender, sender.getName() + " manually banned " + target.getName() + " via JavaBot.", true);
		JavaBot.ban(target, "manual staff ban", "griefing", true);
	}
	
	@Override
	public String description() {
		return "Manually JavaBot ban a player for griefing, with rollback";
	}
	
	@Override
	public String usage() {
		return "ban <player>";
	}
	
}
