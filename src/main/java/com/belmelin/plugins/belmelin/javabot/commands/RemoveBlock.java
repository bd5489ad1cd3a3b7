/*
 * Drops a block from the monitored set for the removeblock subcommand. It validates the name
 * against Material and requires that javaBot.blockIsMonitored reports the block, then calls
 * removeBlock and save.
 */
package com.belmelin.plugins.belmelin.javabot.commands;

import com.belmelin.plugins.belmelin.JBSubCommand;
import com.belmelin.plugins.belmelin.javabot.JavaBot;
import com.belmelin.plugins.belmelin.utilities.Chat;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;

public class RemoveBlock extends JBSubCommand {

	public RemoveBlock(JavaBot javaBot) {
		super(javaBot, "removeblock");
	}

	@Override
	public void execute(CommandSender user, String[] args) {
		if(args.length < 1) {
			user.sendMessage("Usage: " + usage());
			return;
		}

		if(Material.getMaterial(args[0].toUpperCase()) == null) {
			javaBot.error(user, "That's not a valid Minecraft block.");
			return;
		}

		Material material = Material.valueOf(args[0].toUpperCase());

		// Removing an untracked block is an error, so removeBlock only ever sees blocks that are
		// currently monitored.
		if(!javaBot.blockIsMonitored(material)) {
			javaBot.error(user, "That block is not being monitored by JavaBot.");
			return;
		}

		// The sender is told before the removal and save take place; save also receives the
		// sender.
		user.sendMessage("Removed the block " + Chat.RED + material + Chat.RESET + " from JavaBot's monitoring list.");
		javaBot.removeBlock(material);
		javaBot.save(user);
	}

	@Override
	public String description() {
		return "Remove a block from JavaBot's monitoring list";
	}

	@Override
	public String usage() {
		return "/javabot removeblock <block>";
	}

}
