/*
 * Handles the admin "add" subcommand. When the event is running, it reads a whole number of
 * minutes from the first argument, converts it to milliseconds and passes it to the event's
 * addTime, then reports the time left.
 */
package me.lornerex.commands.subcommands;

import java.util.concurrent.TimeUnit;

import me.lornerex.JavaFishEvent;
import me.lornerex.commands.SubCommand;

import org.bukkit.command.CommandSender;

/**
 * Admin-only "add" subcommand. The amount is in minutes; EventController caps each call at 5 hours.
 */
public class AddTimeCommand extends SubCommand {

	public AddTimeCommand(JavaFishEvent plugin) {
		super(plugin, "add", true);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if(!event.running()) {
			plugin.sendMessage(sender, "The event isn't running at the moment.");
			return;
		}
		// Uses RemoveTimeCommand's parser, so a missing or non-numeric argument gives 0 and leads
		// to the usage message below.
		long minutes = RemoveTimeCommand.parseMinutes(args);
		if(minutes <= 0) {
			plugin.sendMessage(sender, "Usage: /fish add " + usage());
			return;
		}
		// For example, 30 minutes becomes 1,800,000 ms.
		event.addTime(TimeUnit.MINUTES.toMillis(minutes));
		plugin.sendMessage(sender, "Time added. Time remaining: " + event.timeRemaining());
	}

	@Override
	public String description() {
		return "Add time to the event (at most 5 hours at once)";
	}

	@Override
	public String usage() { return "<minutes>"; }

	@Override
	public String permission() { return "javafishevent.admin"; }
}
