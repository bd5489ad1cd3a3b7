package com.belmelin.plugins.belmelin;

import com.belmelin.plugins.belmelin.toggle.Toggle;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.SparkUtils;
import com.belmelin.plugins.belmelin.utilities.Staff;
import com.belmelin.plugins.belmelin.utilities.TimeUtils;
import com.belmelin.plugins.belmelin.utilities.Utils;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Encapsulates utilities used for scheduling tasks to be ran on start-up
 * For example, checking TPS periodically.
 */
public class StartupRunnables {

    public StartupRunnables(BelmeLin plugin) {

        // First run and repeat every 15000 ticks, about 12.5 minutes at 20 ticks per second. Staff
        // are alerted when the last-minute TPS is below 15 and the low-TPS warnings toggle is on.
        new BukkitRunnable() {
            @Override
            public void run() {
                double tps = SparkUtils.tpsLastMinute();
                String warning = "The server TPS is low! " + SparkUtils.tpsAsString();
                if(tps < 15 && BelmeLin.getToggleState(Toggle.LOW_TPS_WARNING)) Staff.alert(warning);
            }
        }.runTaskTimer(plugin, 15000L, 15000L);

        // Runs off the main thread every 1200 ticks, one minute. A Y of 128 or more in the nether
        // counts as above the roof.
        new BukkitRunnable() {
            @Override
            public void run() {
                List<Player> list = Bukkit.getWorld("world_nether").getPlayers();
                list.forEach(p -> {
                    if(p.getLocation().getY() >= 128 && !Permissions.isStaff(p) && !Utils.playerInAlertIgnoreList(p)) {
                        Staff.alert(p.getName() + " is above the nether roof.");
                    }
                });
            }
        }.runTaskTimerAsynchronously(plugin, TimeUtils.ONE_MINUTE_TICKS, TimeUtils.ONE_MINUTE_TICKS);

        // Check for people with crazy farms.
        new BukkitRunnable() {
            @Override
            public void run() {
                // Starts after 1200 ticks, then repeats every 6000 ticks, five minutes. The box
                // reaches 45 blocks horizontally and 75 vertically each way. An alert needs 61 or
                // more villagers, and a player within claim B6 is skipped.
                Bukkit.getWorld("world").getPlayers().forEach(p -> {
                    List<Entity> nearby = p.getNearbyEntities(45,75,45).stream().filter(e -> e instanceof Villager).toList();
                    if(nearby.size() > 60 && !Permissions.isStaff(p) && !Utils.ignored(p) && !Utils.withinClaim(p, "B6")) {
                        Staff.alert("Check on " + p.getName() + ", they've got > 60 villagers.");
                    }
                });
            }
        }.runTaskTimer(plugin, TimeUtils.ONE_MINUTE_TICKS, 6000L);
    }

}
