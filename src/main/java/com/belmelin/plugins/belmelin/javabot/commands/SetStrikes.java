/*
 * Changes the strike value of a block that is already monitored, for the setstrikes subcommand. It
 * uses the same parsing and clamping as AddBlock, then stores the value through setBlock and save.
 */
package com.belmelin.plugins.belmelin.javabot.commands;

import com.belmelin.plugins.belmelin.JBSubCommand;
import com.belmelin.plugins.belmelin.javabot.JavaBot;
import com.belmelin.plugins.belmelin.utilities.Chat;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;

public class SetStrikes extends JBSubCommand {

	public SetStrikes(JavaBot javaBot) {
		super(javaBot, "setstrikes");
	}

	@Override
	public void execute(CommandSender user, String[] args) {
		if(args.length < 2) {
			user.sendMessage("Usage: " + usage());
			return;
		}

		int input = 0;
		int strikes;
		try {
			// A non-number such as "ten" is caught and reported, leaving the block untouched.
			input = Integer.parseInt(args[1]);
		} catch (NumberFormatException e) {
			javaBot.error(user, "That's an invalid strike value.");
			return;
		}

		if(input < 0) {
			javaBot.error(user, "That's an invalid strike value.");
			return;
		}

		strikes = input;

		// Values over 100 are capped, so 150 is stored as 100, while 0 through 100 are kept as
		// typed.
		if(input > 100) {
			strikes = 100;
		}

		// The number is validated before the block name, so a bad value is reported even when the
		// name is also wrong.
		if(Material.getMaterial(args[0].toUpperCase()) == null) {
			javaBot.error(user, "That's not a valid Minecraft block.");
			return;
		}

		Material material = Material.valueOf(args[0].toUpperCase());

		// Unlike AddBlock, this requires the block to be monitored already, so it never adds a new
		// block.
		if(!javaBot.blockIsMonitored(material)) {
			javaBot.error(user, "That block is not being monitored by JavaBot.");
			return;
		}

		user.sendMessage("Added the block " + Chat.RED + material + Chat.RESET + " with a strike value of "
				+ Chat.RED + strikes + Chat.RESET + ".");

		javaBot.setBlock(material, strikes);
		javaBot.save(user);
	}

	@Override
	public String description() {
		return "Set the strike value for a block";
	}

	@Override
	public String usage() {
		return "/javabot setstrikes <block> <strikes>";
	}

}
