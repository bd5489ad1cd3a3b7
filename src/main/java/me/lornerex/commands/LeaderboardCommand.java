/*
 * Builds the doubloon leaderboard for bare /fish. It merges player UUIDs from BootyHandler's
 * in-memory map and the top-level keys of booty.yml into one set, so a player found in both
 * appears once. It keeps players with more than zero doubloons, sorts them from most to fewest and
 * sends at most ten lines, or a single gray line when no player qualifies.
 */
package me.lornerex.commands;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import me.lornerex.BootyHandler;
import me.lornerex.JavaFishEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/**
 * Bare /fish: the ten players with the most doubloons.
 */
public class LeaderboardCommand {
	private final JavaFishEvent plugin;

	public LeaderboardCommand(JavaFishEvent plugin) {
		this.plugin = plugin;
	}

	public void execute(CommandSender sender, String[] args) {
		BootyHandler booty = plugin.bootyHandler();
		// Players saved in booty.yml plus those caught since the last save.
		Set<UUID> players = new HashSet<>(booty.getMap().keySet());
		// Each top-level key must be a UUID string, or UUID.fromString throws
		// IllegalArgumentException.
		plugin.database().getBootyYml().getKeys(false).forEach(key -> players.add(UUID.fromString(key)));

		// For scores 5, 12 and 0 the zero is filtered out and the list becomes [12, 5].
		List<UUID> top = players.stream()
				.filter(uuid -> booty.getDoubloons(uuid) > 0)
				.sorted(Comparator.comparingInt(booty::getDoubloons).reversed())
				.limit(10)
				.toList();

		plugin.sendMessage(sender, "Doubloon Leaderboard");
		if(top.isEmpty()) {
			plugin.sendRawMessage(sender, ChatColor.GRAY + "No booty has been caught yet.");
			return;
		}
		for(int i = 0; i < top.size(); i++) {
			UUID uuid = top.get(i);
			// i + 1 turns the 0-based index into the rank shown, so the first entry prints as 1.
			plugin.sendRawMessage(sender, ChatColor.GOLD + "" + (i + 1) + ". " + ChatColor.WHITE + Bukkit.getOfflinePlayer(uuid).getName()
					+ ChatColor.GRAY + " - " + booty.getDoubloonsToString(uuid) + " doubloons");
		}
	}
}
