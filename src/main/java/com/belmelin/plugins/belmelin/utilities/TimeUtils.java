/*
 * Turns Bukkit player statistics, which the code treats as counts of game ticks (20 per second),
 * into readable play and survival times and into whole-hour or whole-minute totals. The two string
 * methods share one rule: under an hour they show only minutes, otherwise hours and minutes.
 */
package com.belmelin.plugins.belmelin.utilities;

import java.util.concurrent.TimeUnit;

import org.bukkit.OfflinePlayer;
import org.bukkit.Statistic;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;

public class TimeUtils
{
    /**
     * 20 ticks per second times 60 seconds; ONE_HOUR_TICKS is then 72000 and marks where the
     * formats switch from minutes to hours and minutes.
     */
    public static int ONE_MINUTE_TICKS = 1200;
    public static int ONE_HOUR_TICKS = ONE_MINUTE_TICKS * 60;

    public static String getPlayTime(Player p)
    {
        long ticksPlayed = p.getStatistic(Statistic.PLAY_ONE_MINUTE);
        // Each tick lasts 50 ms at 20 ticks per second.
        long millis = ticksPlayed * 50;

        // For example, 90000 ticks is 4500000 ms, which gives 1 hour and 75 % 60 = 15 minutes, so
        // "1h 15m".
        String hms = String.format("%dh %dm", TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1));

        // Below 72000 ticks the minutes are already under 60, so the modulo has no effect; 30000
        // ticks gives 1500000 ms, so "25m".
        if (ticksPlayed < ONE_HOUR_TICKS)
        {
            return String.format("%d", TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1)) + "m";
        }
        else
        {
            return hms;
        }
    }
    public static String getTimeAlive(Player p)
    {
        // Same formatting as getPlayTime, applied to the ticks since the player last died.
        long ticksPlayed = p.getStatistic(Statistic.TIME_SINCE_DEATH);
        long millis = ticksPlayed * 50;

        String hms = String.format("%dh %dm", TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1));

        if (ticksPlayed < ONE_HOUR_TICKS)
        {
            return String.format("%d", TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1)) + "m";
        }
        else
        {
            return hms;
        }
    }

    /**
     * Same as the Player overload, reading the statistic through OfflinePlayer.
     */
    public static String getTimeAlive(OfflinePlayer p)
    {
        long ticksPlayed = p.getStatistic(Statistic.TIME_SINCE_DEATH);
        long millis = ticksPlayed * 50;

        String hms = String.format("%dh %dm", TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1));

        if (ticksPlayed < ONE_HOUR_TICKS)
        {
            return String.format("%d", TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1)) + "m";
        }
        else
        {
            return hms;
        }
    }
    /**
     * The argument must really be a Player, or the cast throws ClassCastException; hours are
     * truncated, so 5h 59m still counts as new and exactly 6h does not.
     */
    public static boolean playerIsNew(HumanEntity p)
    {
        Player player = (Player) p;
        return getHoursPlayed(player) < 6;
    }

    public static long getHoursPlayed(Player p)
    {
        // Each division truncates; for example, 431999 ticks gives 21599 s, then 359 min, then 5
        // h.
        long ticks = p.getStatistic(Statistic.PLAY_ONE_MINUTE);
        long seconds = ticks / 20;
        long minutes = seconds / 60;
        long hours = minutes / 60;

        return hours;
    }

    public static long getHoursPlayed(OfflinePlayer p)
    {
        long ticks = p.getStatistic(Statistic.PLAY_ONE_MINUTE);
        long seconds = ticks / 20;
        long minutes = seconds / 60;
        long hours = minutes / 60;

        return hours;
    }

    /**
     * Returns total minutes, not minutes modulo 60.
     */
    public static long getMinutesPlayed(Player p)
    {
        long ticks = p.getStatistic(Statistic.PLAY_ONE_MINUTE);
        long seconds = ticks / 20;
        long minutes = seconds / 60;

        return minutes;
    }
}
