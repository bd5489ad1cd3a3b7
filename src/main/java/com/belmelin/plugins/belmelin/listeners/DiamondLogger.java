/*
 * Groups a player's diamond ore and nether ancient debris breaks into timed windows and reports
 * each window once. The first qualifying break creates a counter in the shared map and schedules
 * an announcement, and later breaks only raise that count. When the task runs, it reads the count,
 * tells the player, alerts staff, posts to the ore-watch channel, writes the diamond log and
 * removes the entry, so the next break opens a new window. Breaks by staff and by players in
 * noAlerts are not tracked.
 */
package com.belmelin.plugins.belmelin.listeners;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.modcommands.ModCommandBase;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Staff;
import com.belmelin.plugins.belmelin.utilities.Utils;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;

public class DiamondLogger {

    // "count" is 1 when the counter is added to the Map, because the first diamond/deepslate ore is
    // considered a count.
    private static class Counter {
        private int count = 1;
        public void addCount() { ++count; }
        public int getCount() { return count; }
    }

    /**
     * Built on the first break of a window; the block state it holds names the ore and gives the
     * location for that window's whole report.
     */
    private static class TaskAnnouncePlayer implements Runnable {
        private final BlockBreakEvent event;
        private final BlockState state;
        private final Player player;

        public TaskAnnouncePlayer(Player p, BlockBreakEvent b, BlockState s) {
            player = p;
            event = b;
            state = s;
        }

        @Override
        public void run() {
            UUID id = player.getUniqueId();
            // For example DEEPSLATE_DIAMOND_ORE becomes "deepslate diamond ore".
            String name = state.getType().toString().replace("_", " ").toLowerCase();
            int count = map.get(id).getCount();
            String foundMessage = player.getName() + " found " + Chat.RED + count + Chat.WHITE + " " + name + ".";

            player.sendMessage(Chat.GOLD + "[AntiCheat] " + Chat.RESET + "logging " + count + " " + name + " to server log.");
            Staff.alert(Utils.addLocationToClick(foundMessage, state.getLocation()), false);
            Staff.sendToOreWatchChannel(foundMessage);
            Utils.logToFile(foundMessage + " at " + Utils.locationToString(state.getLocation()), "diamondlog");

            // Removing the entry closes the window; without this, later breaks would keep raising
            // a counter that no task reports.
            map.remove(id);
        }
    }

    /**
     * Keyed by player UUID and shared by both ore kinds, so a debris break while a diamond window
     * is open adds to that window's count.
     */
    private static final HashMap<UUID, Counter> map = new HashMap<>();

    public void onBlockBreak(BlockBreakEvent e) {
        Player player = e.getPlayer();
        UUID uuid = player.getUniqueId();
        BlockState blockState = e.getBlock().getState();

        if (shouldMonitorDiamondOre(e)) {
            if (! map.containsKey(uuid)) {
                map.put(uuid, new Counter());
                // 500 ticks is about 25 seconds at the normal 20 ticks per second; for example,
                // four ores broken within that time give one report of 4.
                Bukkit.getServer().getScheduler().runTaskLater(BelmeLin.getPlugin(), new
                        TaskAnnouncePlayer(e.getPlayer(), e, blockState), 500L);
            } else {
                map.get(uuid).addCount();
            }
        }

        if (shouldMonitorAncientDebris(e)) {
            if (! map.containsKey(uuid)) {
                map.put(uuid, new Counter());
                // Debris windows are shorter: 400 ticks, or about 20 seconds.
                Bukkit.getServer().getScheduler().runTaskLater(BelmeLin.getPlugin(), new
                        TaskAnnouncePlayer(e.getPlayer(), e, blockState), 400L);
            } else {
                map.get(uuid).addCount();
            }
        }
    }

    /**
     * Debris counts only in the nether, while diamond ore counts in any world.
     */
    private static boolean shouldMonitorAncientDebris(BlockBreakEvent e) {
        return e.getBlock().getType() == Material.ANCIENT_DEBRIS
                && Utils.getPlayerWorld(e.getPlayer()) == World.Environment.NETHER
                && ! Permissions.isStaff(e.getPlayer())
                && ! ModCommandBase.noAlerts.contains(e.getPlayer().getUniqueId());
    }

    private static boolean shouldMonitorDiamondOre(BlockBreakEvent e) {
        Material block = e.getBlock().getType();
        return (block == Material.DIAMOND_ORE || block == Material.DEEPSLATE_DIAMOND_ORE)
                && ! Permissions.isStaff(e.getPlayer())
                && ! ModCommandBase.noAlerts.contains(e.getPlayer().getUniqueId());
    }

}
