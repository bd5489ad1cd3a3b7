/*
 * Starts the event for an admin when it is not already running and broadcasts the sender's name
 * through the plugin's JavaBot broadcast.
 */
package me.lornerex.commands.subcommands;

import me.lornerex.JavaFishEvent;
import me.lornerex.commands.SubCommand;

import org.bukkit.command.CommandSender;

/**
 * Admin-only "start" subcommand. It starts a one-hour event and announces who started it.
 */
public class StartCommand extends SubCommand {

	public StartCommand(JavaFishEvent plugin) {
		super(plugin, "start", true);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		// A start while the event runs is refused, so event.start() is only reached when the event
		// is stopped.
		if(event.running()) {
			plugin.sendMessage(sender, "The event is already running.");
			return;
		}
		event.start();
		plugin.javabotBroadcast(sender.getName() + " has started the fishing event! Ye have one hour to reel in the most booty!");
	}

	@Override
	public String description() {
		return "Start the event";
	}

	@Override
	public String usage() { return ""; }

	@Override
	public String permission() { return "javafishevent.admin"; }
}
