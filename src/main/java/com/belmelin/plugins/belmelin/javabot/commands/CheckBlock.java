/*
 * Reports the strike value of one block for the checkblock subcommand. It uppercases the name,
 * checks it against Bukkit's Material enum, and reads the value only if javaBot.blockIsMonitored
 * says the block is tracked.
 */
package com.belmelin.plugins.belmelin.javabot.commands;

import com.belmelin.plugins.belmelin.JBSubCommand;
import com.belmelin.plugins.belmelin.javabot.JavaBot;
import com.belmelin.plugins.belmelin.utilities.Chat;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;

public class CheckBlock extends JBSubCommand {
	
	public CheckBlock(JavaBot javaBot) {
		super(javaBot, "checkblock");
	}
	
	@Override
	public void execute(CommandSender user, String[] args) {
		if(args.length < 1) {
			user.sendMessage("Usage: " + usage());
			return;
		}

		// Name matching ignores case because the input is uppercased, so "stone" and "Stone" both
		// resolve to STONE.
		if(Material.getMaterial(args[0].toUpperCase()) == null) {
			javaBot.error(user, "That's not a valid Minecraft block.");
			return;
		}

		Material material = Material.valueOf(args[0].toUpperCase());

		// An unmonitored block gets a plain message rather than javaBot.error, and getStrikeValue
		// is never called for it.
		if(!javaBot.blockIsMonitored(material)) {
			user.sendMessage("That block is not being monitored by JavaBot.");
			return;
		}

		user.sendMessage("The block " + Chat.RED + material + Chat.RESET + " has a strike value of "
				+ Chat.RED + javaBot.getStrikeValue(material) + Chat.RESET + ".");
	}
	
	@Override
	public String description() {
		return "Check a block's JavaBot strike value";
	}
	
	@Override
	public String usage() {
		return "/javabot checkblock <block>";
	}
	
}
