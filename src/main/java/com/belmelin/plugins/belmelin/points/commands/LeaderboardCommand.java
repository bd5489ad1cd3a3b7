/*
 * Shows the highest point balances. getLeaderboard reads every key PointsHandler keeps in its yml,
 * sorts the balances highest first and trims the list. execute then prints each entry with its
 * rank and offline-player name.
 */
package com.belmelin.plugins.belmelin.points.commands;

import com.belmelin.plugins.belmelin.points.PointsHandler;
import com.belmelin.plugins.belmelin.points.PointsSubCommand;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Utils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class LeaderboardCommand extends PointsSubCommand {

	public LeaderboardCommand(PointsHandler points) {
		super(points, "leaderboard");
	}

	@Override
	public String description() {
		return "view the points leaderboard";
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		sender.sendMessage(Chat.GRAY + Chat.bar(8) + Chat.GOLD + " Points Leaderboard " + Chat.GRAY + Chat.bar(8));
		int place = 1;
		for (Map.Entry<UUID, Double> entry : getLeaderboard().entrySet()) {
			String username = Bukkit.getOfflinePlayer(entry.getKey()).getName();
			String points = Utils.numberFormat.format(entry.getValue());
			sender.sendMessage(Chat.GRAY + "[" + Chat.DARK_GRAY + place++ + Chat.GRAY + "] " + Chat.WHITE + username + Chat.DARK_GRAY + " / " + Chat.GRAY + points);
		}
	}

	private HashMap<UUID, Double> getLeaderboard() {
		HashMap<UUID, Double> lMap = new HashMap<>();
		points.getYmlKeys().forEach(key -> {
			// Each yml key must be a UUID string, or fromString throws.
			UUID uuid = UUID.fromString(key);
			lMap.put(uuid, points.getBalanceFromYml(uuid));
		});
		LinkedList<Map.Entry<UUID, Double>> linkedList = new LinkedList<>(lMap.entrySet());
		// Comparing o2 to o1 sorts in descending order, so the largest balance gets place 1.
		linkedList.sort((o1, o2) -> o2.getValue().compareTo(o1.getValue()));
		// A LinkedHashMap keeps this sorted order when execute iterates it.
		HashMap<UUID, Double> sorted = new LinkedHashMap<>();
		// Keeps only the first eight entries. With 12 entries, subList(8, 12) is cleared and 8
		// remain; with 8 or fewer, nothing is removed.
		if (linkedList.size() >= 9) {
			linkedList.subList(8, linkedList.size()).clear();
		}
		linkedList.forEach(e -> sorted.put(e.getKey(), e.getValue()));
		return sorted;
	}
}
