package me.lornerex.commands.subcommands;

import me.lornerex.JavaFishEvent;
import me.lornerex.commands.SubCommand;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * "help" subcommand. It lists the subcommands the sender may use.
 */
public class HelpCommand extends SubCommand {

	public HelpCommand(JavaFishEvent plugin) {
		super(plugin, "help");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		plugin.sendMessage(sender, "Fishing event commands:");
		plugin.sendRawMessage(sender, ChatColor.GOLD + "/fish" + ChatColor.GRAY + " - Show the doubloon leaderboard");
		// The command list is looked up now: CommandBase is not yet set on the plugin when this is built.
		for(SubCommand command : plugin.getCommandBase().commands()) {
			if(!sender.hasPermission(command.permission())) continue;
			String usage = command.usage().isEmpty() ? "" : " " + command.usage();
			plugin.sendRawMessage(sender, ChatColor.GOLD + "/fish " + command.name() + usage + ChatColor.GRAY + " - " + command.description());
		}
	}

	@Override
	public String description() {
		return "List the commands you can use";
	}

	@Override
	public String usage() { return ""; }

	@Override
	public String permission() { return "javafishevent.player"; }
}
