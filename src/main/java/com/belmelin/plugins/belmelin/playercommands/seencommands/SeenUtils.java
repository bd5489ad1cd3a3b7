/*
 * Shared helpers for the seen commands: two formatters that turn epoch-millisecond timestamps into
 * readable text, a case-insensitive name search over all known offline players, and the help menus
 * the commands print when given no argument.
 */
package com.belmelin.plugins.belmelin.playercommands.seencommands;

import com.belmelin.plugins.belmelin.utilities.Chat;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class SeenUtils {

    /**
     * Formats a 12-hour time with an AM/PM marker, followed by the month name, day and year, using
     * the JVM's default time zone and locale. Building a new SimpleDateFormat on each call means
     * no formatter instance is shared between threads.
     */
    public static String getLastSeen(long time) {
        Date date = new Date(time);
        SimpleDateFormat dtgFormat =
                new SimpleDateFormat("hh:mm aa 'on' MMMM dd',' yyyy");
        return dtgFormat.format(date);
    }

    /**
     * Same as getLastSeen, but the date only, without the time of day.
     */
    public static String getFirstSeen(long time) {
        Date date = new Date(time);
        SimpleDateFormat dtgFormat =
                new SimpleDateFormat("MMMM dd',' yyyy");
        return dtgFormat.format(date);
    }

    public static ArrayList<OfflinePlayer> getOfflinePlayers(String search) {

        OfflinePlayer[] offlineDB = Bukkit.getServer().getOfflinePlayers();
        ArrayList<OfflinePlayer> results = new ArrayList<>();

        for(int i = 0; i < offlineDB.length; i++) {
              // The match is a substring test on lower-cased names, so "ste" finds "Steve".
              // Entries with no stored name are skipped, and an empty search matches every named
              // player.
              if(offlineDB[i].getName() != null && offlineDB[i].getName().toLowerCase().contains(search.toLowerCase())) results.add(offlineDB[i]);
            }

        return results;
    }

    public static void seenMenu(org.bukkit.command.CommandSender sender) {
        String prefix = Chat.GOLD;
        sender.sendMessage(Chat.GRAY + Chat.bar(20) + Chat.RESET + Chat.GOLD + " Seen Menu " + Chat.GRAY + Chat.bar(20));
        sender.sendMessage(prefix + "/seen " + Chat.GRAY + "<player>" + Chat.WHITE + " - Display the date a player was last seen");
        sender.sendMessage(prefix + "/seenf " + Chat.GRAY + "<player>" + Chat.WHITE + " - Display the date a player joined Java");
        sender.sendMessage(prefix + "/fplayer " + Chat.GRAY + "<search> " + Chat.WHITE + " - Search for a player name");
    }

    public static void fplayerMenu(CommandSender sender) {
        sender.sendMessage(Chat.menuPrefix + " Player Search " + Chat.menuSuffix);
        sender.sendMessage(Chat.GOLD + "/fplayer " + Chat.GRAY +
                "<partial name> " + Chat.WHITE + "- Search for a player");
    }

}
