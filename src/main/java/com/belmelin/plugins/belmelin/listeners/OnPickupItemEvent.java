/*
 * Alerts staff when a player the server counts as new picks up plain diamonds or diamond blocks
 * that another entity threw, as long as that player has never mined diamond ore. Each pickup is
 * checked in order: the picker must be a player, the pickup not cancelled, the player new, and the
 * item thrown by someone else. Only then is the item type checked. The alert message holds the
 * amount, item name, copyable location and any players close by.
 */
package com.belmelin.plugins.belmelin.listeners;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.utilities.Staff;
import com.belmelin.plugins.belmelin.utilities.TimeUtils;
import com.belmelin.plugins.belmelin.utilities.Utils;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class OnPickupItemEvent implements Listener {

	private final BelmeLin plugin;

	/**
	 * Each instance registers itself, so building one instance per plugin gives one alert per
	 * pickup.
	 */
	public OnPickupItemEvent(BelmeLin p) {
		p.getServer().getPluginManager().registerEvents(this, p);
		plugin = p;
	}

	@EventHandler
	public void onPickupItem(EntityPickupItemEvent e) {
		// All checks and the alert run on the main thread in a later tick, after this handler has returned.
		Bukkit.getScheduler().runTask(plugin, () -> {
			LivingEntity entity = e.getEntity();
			if (!(entity instanceof Player))
				return;
			Player player = (Player) e.getEntity();
			if (e.isCancelled()) return;
			if (!TimeUtils.playerIsNew(player)) return;
			Item item = e.getItem();
			// Items with no thrower, such as drops from broken blocks, never raise an alert.
			if (item.getThrower() == null) return;
			if (item.getThrower().equals(player.getUniqueId())) return;
			// isSimilar compares meta but not amount, so a plain stack of diamonds or diamond blocks
			// of any size matches.
			if (item.getItemStack().isSimilar(new ItemStack(Material.DIAMOND)) || item.getItemStack().isSimilar(new ItemStack(Material.DIAMOND_BLOCK))) {
				// Regular and deepslate ore counts are added together. For example, 0 + 2 = 2
				// means the player has found diamonds themselves, so no alert is sent.
				long diamonds_mined = player.getStatistic(Statistic.MINE_BLOCK, Material.DIAMOND_ORE) + player.getStatistic(Statistic.MINE_BLOCK, Material.DEEPSLATE_DIAMOND_ORE);
				if (diamonds_mined > 0) return;
				// The arguments are half-sizes, so the box reaches 25 blocks each way horizontally
				// and 50 vertically. Only players are kept.
				List<Entity> nearby = player.getNearbyEntities(25, 50, 25).stream().filter(nearbyEntity -> nearbyEntity instanceof Player).toList();
				StringBuilder b = new StringBuilder();
				b.append(player.getName()).append(" picked up ").append(item.getItemStack().getAmount()).append(" ").append(item.getName()).append(" at ").append(Utils.copyableLocation(item.getLocation())).append(".");
				if (!nearby.isEmpty())
					b.append("\nNearby players: ").append(nearby.toString());
				Staff.alert(b.toString(), true);
			}
		});
	}
}
