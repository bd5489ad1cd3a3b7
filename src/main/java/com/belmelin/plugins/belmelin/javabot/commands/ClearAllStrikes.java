/*
 * Wipes every player's strike record through the resetstrikes subcommand. An admin check and a
 * typed confirmation guard it, and afterwards staff are alerted with the sender's name.
 */
package com.belmelin.plugins.belmelin.javabot.commands;

import com.belmelin.plugins.belmelin.JBSubCommand;
import com.belmelin.plugins.belmelin.javabot.JavaBot;
import com.belmelin.plugins.belmelin.javabot.Strikes;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Staff;

import org.bukkit.command.CommandSender;

public class ClearAllStrikes extends JBSubCommand {
	
	public ClearAllStrikes(JavaBot javaBot) {
		super(javaBot, "resetstrikes");
	}
	
	@Override
	public void execute(CommandSender user, String[] args) {
		// The admin check comes before argument handling, so non-admins never see the confirmation
		// prompt.
		if(!Permissions.isAdmin(user)) {
			user.sendMessage("Only admins can use that command.");
			return;
		}

		// With no arguments nothing is changed; the sender is only told how to confirm.
		if(args.length < 1) {
			user.sendMessage(Chat.RED + "[Notice] " + Chat.RESET + "This command will reset all JavaBot strikes.");
			user.sendMessage(Chat.RED + "[Notice] " + Chat.RESET + "To confirm, type /javabot resetstrikes confirm.");
			return;
		}

		// Only "confirm", in any case, lets the reset go ahead; any other first argument repeats
		// the instruction.
		if(!args[0].equalsIgnoreCase("confirm")) {
			user.sendMessage(Chat.RED + "[Notice] " + Chat.RESET
					+ "To confirm this command, type /javabot resetstrikes confirm.");

			return;
		}

		// When the strikes map is already empty, both the reset and the staff alert are skipped.
		if(Strikes.getStrikesMap().isEmpty()) {
			user.sendMessage("There are no strikes logged at the moment.");
			return;
		}

		Strikes.resetStrikesYml();
		Staff.alert(user.getName() + " reset the JavaBot strikes list.");
	}
	
	@Override
	public String description() {
		return "Reset JavaBot the strikes list.";
	}
	
	@Override
	public String usage() {
		return "/javabot resetstrikes";
	}
	
}
