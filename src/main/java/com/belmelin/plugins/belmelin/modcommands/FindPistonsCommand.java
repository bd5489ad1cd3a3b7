/*
 * Counts piston extensions per nearby player and lists those counts to moderators, highest first.
 * The constructor registers the listener side, which feeds one shared map that the command sorts
 * and prints; nothing here clears that map.
 */
package com.belmelin.plugins.belmelin.modcommands;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.utilities.Chat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPistonExtendEvent;

public class FindPistonsCommand extends ModCommandBase implements Listener {

	private final BelmeLin plugin;
	public FindPistonsCommand(BelmeLin plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}

	private Map<UUID, Integer> map = new HashMap<>();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

		if (!hasPermission(sender)) {
			noPermission(sender);
			return true;
		}

		if (map.isEmpty()) {
			sender.sendMessage(Chat.RED + "No piston extensions were found.");
			return true;
		} else {
			sender.sendMessage(Chat.ITALIC + "Piston extensions per player: ");
		}

		sortMap();
		map.forEach((key, value) -> {
			Player player = Bukkit.getPlayer(key);
			// Players who have gone offline are skipped but keep their count.
			if (player == null) {
				return;
			}

			sender.sendMessage(player.getName() + ": " + Chat.RED + value);
        });

		return true;
	}

	/**
	 * Monitor the piston extend events and track piston
	 * extensions per player.
	 *
	 * @param e BlockPistonExtendEvent
	 */
	@EventHandler
	public void onPistonExtend(BlockPistonExtendEvent e) {
		// The chunk scan is deferred to a task on the main server thread. Every player entity in
		// the piston's chunk gets credit, not just whoever triggered the piston.
		Bukkit.getScheduler().runTask(plugin, () ->
				Arrays.stream(e.getBlock().getChunk().getEntities())
						.filter(en -> en instanceof Player)
						.forEach(p -> {
							// putIfAbsent seeds 0 so compute never sees null; a player at 2 goes
							// to 3.
							map.putIfAbsent(p.getUniqueId(), 0);
							map.compute(p.getUniqueId(), (key, val) -> val += 1);
						}));
	}

	/**
	 * Replaces the map with a LinkedHashMap in descending count order, e.g. {A=3, B=7} becomes
	 * {B=7, A=3}.
	 */
	private void sortMap() {
		LinkedList<Map.Entry<UUID, Integer>> linkedList = new LinkedList<>(map.entrySet());
		linkedList.sort((o1, o2) -> o2.getValue().compareTo(o1.getValue()));

		Map<UUID, Integer> sorted = new LinkedHashMap<>();
		linkedList.forEach(e -> sorted.put(e.getKey(), e.getValue()));

		map = sorted;
	}
}
