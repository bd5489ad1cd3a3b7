package me.lornerex.commands.subcommands;

import java.util.concurrent.TimeUnit;

import me.lornerex.JavaFishEvent;
import me.lornerex.commands.SubCommand;

import org.bukkit.command.CommandSender;

/**
 * Admin-only "remove" subcommand. The amount is in minutes; removing all that is left ends the
 * event on the countdown's next run.
 */
public class RemoveTimeCommand extends SubCommand {

	public RemoveTimeCommand(JavaFishEvent plugin) {
		super(plugin, "remove", true);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if(!event.running()) {
			plugin.sendMessage(sender, "The event isn't running at the moment.");
			return;
		}
		long minutes = parseMinutes(args);
		if(minutes <= 0) {
			plugin.sendMessage(sender, "Usage: /fish remove " + usage());
			return;
		}
		event.removeTime(TimeUnit.MINUTES.toMillis(minutes));
		plugin.sendMessage(sender, "Time removed. Time remaining: " + event.timeRemaining());
	}

	/**
	 * @return the minutes in args[0], or 0 when missing or not a number
	 */
	static long parseMinutes(String[] args) {
		try {
			return args.length < 1 ? 0 : Long.parseLong(args[0]);
		} catch(NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public String description() {
		return "Remove time from the event";
	}

	@Override
	public String usage() { return "<minutes>"; }

	@Override
	public String permission() { return "javafishevent.admin"; }
}
