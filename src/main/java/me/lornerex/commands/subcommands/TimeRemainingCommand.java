/*
 * Sends the sender the running event's remaining time from event.timeRemaining(), with " (paused)"
 * appended while the countdown is paused.
 */
package me.lornerex.commands.subcommands;

import me.lornerex.JavaFishEvent;
import me.lornerex.commands.SubCommand;

import org.bukkit.command.CommandSender;

/**
 * "time" subcommand. It tells the sender how long the event has left.
 */
public class TimeRemainingCommand extends SubCommand {

	public TimeRemainingCommand(JavaFishEvent plugin) {
		super(plugin, "time");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		// When the event is stopped, only a notice is sent and timeRemaining is never consulted.
		if(!event.running()) {
			plugin.sendMessage(sender, "The event isn't running at the moment.");
			return;
		}
		plugin.sendMessage(sender, "Time remaining: " + event.timeRemaining() + (event.isPaused() ? " (paused)" : ""));
	}

	@Override
	public String description() {
		return "Show the time left in the event";
	}

	@Override
	public String usage() { return ""; }

	@Override
	public String permission() { return "javafishevent.player"; }
}
