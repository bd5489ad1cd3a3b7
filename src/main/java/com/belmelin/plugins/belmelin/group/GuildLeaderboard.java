/*
 * Maintains a ranking of guild groups by their points and prints the top entries to a command
 * sender. The constructor schedules update, which copies every guild's current points into the map
 * and swaps in the result of MapUtils.sort. points reads that map in its iteration order and
 * numbers the lines from 1.
 */
package com.belmelin.plugins.belmelin.group;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.MapUtils;
import com.belmelin.plugins.belmelin.utilities.TimeUtils;
import com.belmelin.plugins.belmelin.utilities.Utils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class GuildLeaderboard {

    private final JavaGroup javaGroup;

    private HashMap<Group, Double> map = new HashMap<>();

    public GuildLeaderboard(JavaGroup javaGroup) {
        this.javaGroup = javaGroup;
        // Runs once right away (zero delay), then every minute, on the main server thread.
        Bukkit.getScheduler().runTaskTimer(BelmeLin.getPlugin(), this::update, 0L, TimeUtils.ONE_MINUTE_TICKS);
    }

    public void update() {
        javaGroup.getGroups().stream().filter(Group::isGuild).forEach(group -> map.put(group, group.points()));
        // Reassigns the field, so points reads whatever map MapUtils.sort returns, and that map's
        // iteration order decides the ranking.
        map = MapUtils.sort(map);
    }

    public void points(CommandSender sender, int amountToDisplay) {
        // The LinkedHashMap keeps the copied entries in the source map's order. The loop stops
        // once amountToDisplay entries are taken, so 8 lists at most 8 guilds, and zero or less
        // prints only the header.
        HashMap<Group, Double> newMap = new LinkedHashMap<>();
        for (Map.Entry<Group, Double> e : map.entrySet()) {
            if (newMap.size() < amountToDisplay) {
                newMap.put(e.getKey(), e.getValue());
            } else {
                break;
            }
        }
        int place = 1;
        String bar =  Chat.GRAY + Chat.bar(12);
        sender.sendMessage(   bar + Chat.AQUA + " Points Leaderboard " + bar);
        for (Map.Entry<Group, Double> e : newMap.entrySet()) {
            // place is incremented after each line is built, so lines read [1], [2] and so on in
            // map order.
            sender.sendMessage(Chat.GRAY + "[" + Chat.DARK_GRAY + place++ + Chat.GRAY + "] "
                    + Chat.WHITE + e.getKey().name() + Chat.DARK_GRAY
                    + " / " + Chat.GRAY + Utils.formatNumber(e.getValue()));
        }
    }

}
