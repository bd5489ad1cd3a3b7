/*
 * Toggles the running event between paused and resumed for admins and broadcasts each change with
 * the sender's name through plugin.javabotBroadcast. When the event is not running, the sender
 * only gets a notice.
 */
package me.lornerex.commands.subcommands;

import me.lornerex.JavaFishEvent;
import me.lornerex.commands.SubCommand;

import org.bukkit.command.CommandSender;

/**
 * Admin-only "pause" subcommand. It pauses a running countdown, or resumes a paused one.
 */
public class PauseCommand extends SubCommand {

	public PauseCommand(JavaFishEvent plugin) {
		super(plugin, "pause", true);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if(!event.running()) {
			plugin.sendMessage(sender, "The event isn't running at the moment.");
			return;
		}
		// The current state decides the action, so one command both pauses and resumes; only the
		// resume broadcast includes the remaining time.
		if(event.isPaused()) {
			event.unpause();
			plugin.javabotBroadcast(sender.getName() + " has resumed the fishing event! Time remaining: " + event.timeRemaining());
		} else {
			event.pause();
			plugin.javabotBroadcast(sender.getName() + " has paused the fishing event!");
		}
	}

	@Override
	public String description() {
		return "Pause or resume the event";
	}

	@Override
	public String usage() { return ""; }

	@Override
	public String permission() { return "javafishevent.admin"; }
}
