package com.belmelin.plugins.belmelin.points;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.toggle.Toggle;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.potion.PotionEffectType;

/**
 * Awards points for breaking and placing blocks, ignoring spots the player has recently broken.
 */
public class PointsListener implements Listener {
    private final PointsHandler points;

    public PointsListener(BelmeLin plugin, PointsHandler points) {
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        this.points = points;
    }

    // recently broken block locations per player

    private final Map<UUID, Set<Location>> map = new ConcurrentHashMap<>();

    /**
     * MONITOR runs after every other handler, once cancellation is settled. The scoring work is
     * moved off the main thread.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onBlockBreak(BlockBreakEvent e) {

        // The type is read now, while the event is being handled, and not inside the async task.
        Material block = e.getBlock().getType();

        // starting a async thread that calculations are ran on
        Bukkit.getScheduler().runTaskAsynchronously(BelmeLin.getPlugin(), () -> {

            if(e.isCancelled())
                return;

            UUID uuid = e.getPlayer().getUniqueId();
            // Each player keeps their own set of recently broken locations.
            map.putIfAbsent(uuid, ConcurrentHashMap.newKeySet());

            Set<Location> blockSet = map.get(uuid);

            // preventing players from placing/breaking blocks in a LIFO fashion to farm points
            if(blockSet.contains(e.getBlock().getLocation()))
                return;

            blockSet.add(e.getBlock().getLocation());

            // The set is cleared once it holds 10 locations, so only a short window is remembered.
            // After a clear, the same spot scores again.
            if(blockSet.size() >= 10)
                blockSet.clear();

            // Worked example: a value of 3 becomes 6 with double points, and 1.5 with haste. With
            // haste, a value of 1 or 0.5 is floored at 0.25.
            double value = points.getBlockValue(block);

            if(BelmeLin.getToggleState(Toggle.DOUBLE_POINTS))
                value = value * 2;

            // having haste reduces the value by a factor of 4X
            // lower bound is 0.25
            if(e.getPlayer().getPotionEffect(PotionEffectType.FAST_DIGGING) != null) {
                value = Math.max(value / 4, .25);
            }

            points.add(uuid, value);
        });
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onBlockPlace(BlockPlaceEvent e) {

        // starting a async thread that calculations are ran on
        Bukkit.getScheduler().runTaskAsynchronously(BelmeLin.getPlugin(), () -> {

            if(e.isCancelled())
                return;

            UUID uuid = e.getPlayer().getUniqueId();
            // Placing never records a location. It only checks the break set, so placing where you
            // just broke scores nothing.
            map.putIfAbsent(uuid, ConcurrentHashMap.newKeySet());

            // preventing players from placing/breaking blocks in a LIFO fashion to farm points
            if(map.get(uuid).contains(e.getBlock().getLocation()))
                return;

            // Placing is a flat 1, or 2 during double points, whatever the material.
            points.add(uuid, BelmeLin.getToggleState(Toggle.DOUBLE_POINTS) ? 2 : 1);

        });
    }
}
