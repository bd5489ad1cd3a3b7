/*
 * Two-step server restart for moderators. A bare /reboot asks for confirmation; confirm schedules
 * timed warnings, a mass kick and a console stop; cancel cancels those scheduled tasks. Every
 * scheduled task's ID goes into tasks so that cancel can reach them, and the static
 * rebootInProgress flag blocks a second confirm until a cancel clears it.
 */
package com.belmelin.plugins.belmelin.modcommands;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.javabot.JavaBot;
import com.belmelin.plugins.belmelin.utilities.Chat;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;

public class RebootConfirm extends ModCommandBase {

	public static boolean rebootInProgress = false;
	private List<Integer> tasks = new ArrayList<>();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		if (!hasPermission(sender)) {
			noPermission(sender);
			return true;
		}

		if (args.length == 0) {
			sender.sendMessage(Chat.RED + "[!] " + Chat.WHITE + "Are you sure you wish to restart the server?");
			sender.sendMessage(Chat.RED + "[!] " + Chat.WHITE + "Type " + Chat.GRAY + "/reboot confirm" + Chat.RESET + " to continue.");
			return true;
		}

		if (args[0].equals("confirm")) {

			if (rebootInProgress) {
				sender.sendMessage("There's already a reboot in progress! Use" + Chat.RED + " /reboot cancel " + Chat.RESET
						+ "to cancel this.");
				return true;
			}

			// Delays are in server ticks at 20 per second: warnings at 30, 45 and 55 seconds, the
			// kick at 1240 ticks (62 s) and the stop at 1300 ticks (65 s).
			JavaBot.broadcast("Notice: The server will reboot in 60 seconds.", 0);
			announce("The server will reboot in 30 seconds.", 30);
			announce("The server will reboot in 15 seconds. Please sign off now.", 45);
			announce("The server is rebooting...", 55);
                
			int kickTaskId = Bukkit.getScheduler()
                .runTaskLater(
                BelmeLin.getPlugin(),
                () -> Bukkit.getOnlinePlayers().forEach(player -> player.kickPlayer("The server is restarting. Come back soon!")),
                1240L
                )
                .getTaskId();

			int stopTaskId = Bukkit.getScheduler()
					.runTaskLater(BelmeLin.getPlugin(), () -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "stop"), 1300L)
					.getTaskId();

            tasks.add(kickTaskId);
            tasks.add(stopTaskId);

			rebootInProgress = true;
			return true;
		}

		// Arguments other than confirm and cancel match neither branch and end at the final
		// return.
		if (args[0].equals("cancel")) {

			if (!rebootInProgress) {
				sender.sendMessage(Chat.RED + "There's nothing to cancel.");
				return true;
			}

			// Console senders are announced generically instead of by name.
			final String theSender = (sender instanceof ConsoleCommandSender) ? "An admin" : sender.getName();

			rebootInProgress = false;

			tasks.forEach(task -> Bukkit.getScheduler().cancelTask(task));

			JavaBot.broadcast(theSender + " has cancelled the server reboot.", 0);

		}

		return false;
	}

	/**
	 * Schedules one broadcast seconds*20 ticks from now (e.g. 45 becomes 900) and records its ID
	 * for cancel.
	 */
	public void announce(String message, int seconds) {
		int taskId = Bukkit.getScheduler()
				.runTaskLater(BelmeLin.getPlugin(), () -> JavaBot.broadcast(message), seconds * 20)
				.getTaskId();
		tasks.add(taskId);
	}
}
