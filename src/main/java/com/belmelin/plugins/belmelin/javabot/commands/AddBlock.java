/*
 * Handles the addblock subcommand. It parses a block name and a strike value, rejects bad input
 * and blocks that are already monitored, then stores the pair through javaBot.setBlock and calls
 * javaBot.save with the sender.
 */
package com.belmelin.plugins.belmelin.javabot.commands;

import com.belmelin.plugins.belmelin.JBSubCommand;
import com.belmelin.plugins.belmelin.javabot.JavaBot;
import com.belmelin.plugins.belmelin.utilities.Chat;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;

public class AddBlock extends JBSubCommand {
	
	public AddBlock(JavaBot javaBot) {
		super(javaBot, "addblock");
	}
	
	@Override
	public void execute(CommandSender user, String[] args) {
		if(args.length < 2) {
			user.sendMessage("Usage: " + usage());
			return;
		}

		// input keeps the raw parsed number for the range checks, while strikes holds the capped
		// value that is stored.
		int input;
		int strikes;
		try {
			input = Integer.parseInt(args[1]);
		} catch (NumberFormatException e) {
			javaBot.error(user, "That's an invalid strike value.");
			return;
		}

		if(input < 0) {
			javaBot.error(user, "That's an invalid strike value.");
			return;
		}

		// Values above 100 are clamped, so 250 becomes 100, while 0 to 100 pass unchanged;
		// negative values were already rejected.
		strikes = Math.min(input, 100);

		// getMaterial returns null for an unknown name, whereas Material.valueOf would throw
		// IllegalArgumentException, so checking first lets the command reply with an error
		// instead.
		if(Material.getMaterial(args[0].toUpperCase()) == null) {
			javaBot.error(user, "That's not a valid Minecraft block.");
			return;
		}

		Material material = Material.valueOf(args[0].toUpperCase());

		// An existing entry is never overwritten here; the error shows its current value, and
		// changing it goes through the setstrikes subcommand.
		if(javaBot.blockIsMonitored(material)) {
			javaBot.error(user, "That block is already on the list with a strike value of " + Chat.RED
					+ javaBot.getStrikeValue(material) + Chat.RESET + ".");
			
			return;
		}

		// The confirmation is sent before setBlock and save run.
		user.sendMessage("Added the block " + Chat.RED + material + Chat.RESET + " with a strike value of "
				+ Chat.RED + strikes + Chat.RESET + ".");

		javaBot.setBlock(material, strikes);
		javaBot.save(user);
	}
	
	@Override
	public String description() {
		return "Add a block to JavaBot's monitoring list";
	}
	
	@Override
	public String usage() {
		return "/javabot addblock <block> <strikes>";
	}
	
}
