package com.belmelin.plugins.belmelin.modcommands;

import com.belmelin.plugins.belmelin.BelmeLin;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

/**
 * Keeps immobilized players in place. The list lives only in memory, so a restart releases
 * everyone.
 */
public class JavaFreeze implements Listener {

	private static final Set<UUID> frozen = new HashSet<>();

	public JavaFreeze(BelmeLin plugin) {
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	public static void immobilize(Player p) {
		frozen.add(p.getUniqueId());
	}

	public static boolean isImmobilized(Player p) {
		return frozen.contains(p.getUniqueId());
	}

	public static void release(Player p) {
		frozen.remove(p.getUniqueId());
	}

	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		if (!isImmobilized(e.getPlayer())) return;
		// Only a change of position is stopped, so a frozen player can still look around.
		Location from = e.getFrom(), to = e.getTo();
		if (from.getX() != to.getX() || from.getY() != to.getY() || from.getZ() != to.getZ())
			e.setCancelled(true);
	}
}
