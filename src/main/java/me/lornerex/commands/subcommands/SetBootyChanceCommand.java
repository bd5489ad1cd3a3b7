package me.lornerex.commands.subcommands;

import me.lornerex.JavaFishEvent;
import me.lornerex.commands.SubCommand;

import org.bukkit.command.CommandSender;

/**
 * Admin-only "setchance" subcommand. It sets bootyChance in config.yml, the percent chance
 * OnPlayerFish reads for extra booty, and saves it.
 */
public class SetBootyChanceCommand extends SubCommand {

	public SetBootyChanceCommand(JavaFishEvent plugin) {
		super(plugin, "setchance", true);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		int chance;
		try {
			chance = Integer.parseInt(args[0]);
		} catch(ArrayIndexOutOfBoundsException | NumberFormatException e) {
			plugin.sendMessage(sender, "Usage: /fish setchance " + usage() + " (now " + plugin.configHandler().getInt("bootyChance") + ")");
			return;
		}
		// ConfigHandler reads the same config object, so the new chance applies at once.
		plugin.getConfig().set("bootyChance", chance);
		plugin.saveConfig();
		plugin.sendMessage(sender, "The booty chance is now " + chance + "%.");
	}

	@Override
	public String description() {
		return "Set the percent chance of extra booty per catch";
	}

	@Override
	public String usage() { return "<percent>"; }

	@Override
	public String permission() { return "javafishevent.admin"; }
}
