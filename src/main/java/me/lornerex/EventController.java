/*
 * Runs the event as a one-hour countdown on a synchronous repeating task that fires every 20 ticks
 * and takes 1000 ms off the remaining time, broadcasting at 30, 10, 5 and 1 minutes left and
 * ending at zero. Pausing cancels the task and unpausing schedules a new one from the same
 * remaining time; pause and end both save the booty map.
 */
package me.lornerex;

import java.util.concurrent.TimeUnit;

import me.lornerex.utilities.TimeUtils;

import org.apache.commons.lang.time.DurationFormatUtils;
import org.bukkit.Bukkit;

public class EventController {

	private int taskID;

	private long millisecondsLeft;

	private boolean running;

	private boolean paused;

	/**
	 * Set only when the countdown reaches zero and never cleared; calling end directly leaves it
	 * false.
	 */
	private boolean ended;

	private final JavaFishEvent plugin;

	public EventController(JavaFishEvent plugin) {
		this.plugin = plugin;
	}

	public void start() {
		// A paused event still counts as running, so start does nothing while paused.
		if (running) {
			return;
		}

		millisecondsLeft = TimeUnit.HOURS.toMillis(1);

		runTimer();
	}

	private void runTimer() {
		taskID = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, () -> {
			// A run that begins at or below zero (time removed down to zero) ends the event, as
			// reaching zero through the decrement does.
			if (millisecondsLeft <= 0) {
				ended = true;
				end();
				return;
			}

			millisecondsLeft -= 1000L;

			// Exact matches: a message fires only if the remaining time lands on the value, such
			// as 1 800 000 ms.
			if (millisecondsLeft == TimeUtils.TEN_MINUTES * 3L) {
				plugin.broadcastMessage("Ahoy, Me Hearties: 30 minutes remain! Ye will now reel in more swag!");
			} else if (millisecondsLeft == TimeUtils.TEN_MINUTES) {
				plugin.broadcastMessage("Avast ye scallywags! - Ten minutes remain! More booty can now be found!");
			} else if (millisecondsLeft == TimeUtils.FIVE_MINUTES) {
				plugin.broadcastMessage("Batten down the hatches! Five minutes remain! The odds have once again increased!");
			} else if (millisecondsLeft == TimeUtils.ONE_MINUTE) {
				plugin.broadcastMessage("All hands hoay - 60 seconds are left! The waters are teeming with booty!");
			} else if (millisecondsLeft == 0) {
				ended = true;
				end();
			}
		}, 0L, 20L);

		running = true;
	}

	public void pause() {
		Bukkit.getScheduler().cancelTask(taskID);

		paused = true;

		plugin.bootyHandler().saveBootyMap();
	}

	public void unpause() {
		runTimer();

		paused = false;
	}

	public void end() {
		Bukkit.getScheduler().cancelTask(taskID);

		running = false;
		paused = false;

		plugin.bootyHandler().saveBootyMap();
	}

	public void addTime(long milliseconds) {
		// Each call adds at most five hours.
		millisecondsLeft += Math.min(TimeUnit.HOURS.toMillis(5), milliseconds);
	}

	public void removeTime(long milliseconds) {
		// Clamped at zero: with 30 000 ms left, removing 60 000 subtracts only 30 000, and the
		// next run ends the event.
		millisecondsLeft -= Math.min(millisecondsLeft, milliseconds);
	}

	public boolean running() {
		return running;
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean hasEnded() {
		return ended;
	}

	public String timeRemaining() {
		String format = "H'h'mm'm's's'";

		long duration = millisecondsLeft;

		// Exactly one hour or exactly one minute matches no branch and keeps the full hour format,
		// so 60 000 ms prints with hours.
		if (duration < TimeUnit.HOURS.toMillis(1) && duration > TimeUnit.MINUTES.toMillis(1)) {
			format = "mm'm's's'";
		} else if (duration < TimeUnit.MINUTES.toMillis(1) && duration > 1000L) {
			format = "s's'";
		} else if (duration < 1000L) {
			return "0";
		}

		return DurationFormatUtils.formatDuration(duration, format, false);
	}
}
