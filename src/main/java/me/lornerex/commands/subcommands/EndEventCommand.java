/*
 * Handles /fish end for holders of javafishevent.admin: if the event is running, it ends it and
 * announces who ended it; otherwise it only tells the sender that nothing is running.
 */
package me.lornerex.commands.subcommands;

import me.lornerex.JavaFishEvent;
import me.lornerex.commands.SubCommand;

import org.bukkit.command.CommandSender;

public class EndEventCommand extends SubCommand {

	public EndEventCommand(JavaFishEvent plugin) {
		super(plugin, "end", true);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if(!event.running()) {
			plugin.sendMessage(sender, "The event isn't running at the moment.");
			return;
		}
		event.end();
		plugin.javabotBroadcast(sender.getName() + " has ended the fishing event!");
	}

	@Override
	public String description() {
		return "End the event";
	}

	@Override
	public String usage() { return ""; }

	@Override
	public String permission() { return "javafishevent.admin"; }
}
