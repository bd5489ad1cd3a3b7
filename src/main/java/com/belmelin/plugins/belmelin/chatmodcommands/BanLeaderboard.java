/*
 * Builds a leaderboard of who issued the most name bans. The work runs on an async task so walking
 * the whole ban list does not hold up the main thread. Each ban's source is tallied in a map,
 * which sort reorders by count, and one ranked line is sent per source.
 */
package com.belmelin.plugins.belmelin.chatmodcommands;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Utils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.bukkit.BanEntry;
import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class BanLeaderboard extends ChatModCommandBase {

    public boolean onCommand(CommandSender s, Command cmd, String commandLabel, String[] args) {
        if (!hasPermission(s)) {
            noPermission(s);
            return true;
        }

        Bukkit.getScheduler().runTaskAsynchronously(BelmeLin.getPlugin(), () -> {
            HashMap<String, Integer> map = new HashMap<>();
            BanList bans = Bukkit.getBanList(BanList.Type.NAME);
            for (BanEntry ban : bans.getBanEntries()) {
                // A source seen for the first time starts at zero so the increment below works for
                // it too; three bans from one source end at 3.
                if (!map.containsKey(ban.getSource())) {
                    map.put(ban.getSource(), 0);
                }
                map.put(ban.getSource(), map.get(ban.getSource()) + 1);
            }
            map = sort(map);

            int place = 1;
            s.sendMessage(Chat.GRAY + Chat.bar(5) + Chat.GOLD + " Ban Leaderboard " + Chat.GRAY + Chat.bar(5));
            for (Map.Entry<String, Integer> entry : map.entrySet()) {
                // The source string is looked up as a player only to get the name shown on the
                // line.
                String username = Bukkit.getOfflinePlayer(entry.getKey()).getName();
                String banCount = Utils.numberFormat.format(entry.getValue());
                s.sendMessage(Chat.GRAY + "[" + Chat.DARK_GRAY + place + Chat.GRAY + "] " + Chat.WHITE + username + Chat.DARK_GRAY + " / " + Chat.GRAY + banCount);
                place++;
            }
        });
        return true;
    }

    /**
     * Copies the entries into a list, sorts them by count from highest to lowest, and reinserts
     * them into a LinkedHashMap, which keeps that order when iterated. Counts of 5 and 3 come out
     * with 5 first, and ties keep their relative order because List.sort is stable.
     */
    public HashMap<String, Integer> sort(HashMap<String, Integer> map) {
        List<Map.Entry<String, Integer>> list = new LinkedList<>(map.entrySet());
        list.sort((o1, o2) -> o2.getValue().compareTo(o1.getValue()));

        HashMap<String, Integer> sorted = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> entry : list) {
            sorted.put(entry.getKey(), entry.getValue());
        }
        return sorted;
    }
}
