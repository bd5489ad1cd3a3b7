/*
 * Shows staff a daily dashboard. It covers time since the server booted, new player joins and peak
 * player count as tracked by OnPlayerJoin, and how many name bans were created after the boot
 * date.
 */
package com.belmelin.plugins.belmelin.chatmodcommands;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.listeners.OnPlayerJoin;
import com.belmelin.plugins.belmelin.utilities.Chat;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class ModDashboard extends ChatModCommandBase {

     public boolean onCommand(CommandSender s, Command cmd, String commandLabel, String[] args) {
          if (!hasPermission(s)) {
               noPermission(s);
               return true;
          }

          String bullet = Chat.RED + "> " + Chat.WHITE;

          s.sendMessage(Chat.menuPrefix + Chat.RED + " Daily Mod Dashboard " + Chat.menuSuffix);
          s.sendMessage(bullet + "Last server restart: " + Chat.GRAY + getLastReboot());
          s.sendMessage(bullet + "New player joins: " + Chat.GRAY + OnPlayerJoin.getNewplayerJoins());
          s.sendMessage(bullet + "Peak player count: " + Chat.GRAY + OnPlayerJoin.getPeakPlayerCount());
          s.sendMessage(bullet + "Players banned: " + Chat.GRAY + getBansToday());

          return false;
     }

     private int getBansToday() {
          AtomicInteger count = new AtomicInteger();

          // Counted in place so the result is complete before it is returned
          Bukkit.getBanList(BanList.Type.NAME).getBanEntries().forEach((ban -> {
               // Counts bans created strictly after BelmeLin's boot date, so the figure covers the
               // time since boot rather than a calendar day.
               if (ban.getCreated().after(BelmeLin.getBootUpDate())) {
                    count.incrementAndGet();
               }
          }));

          return count.get();
     }

     /**
      * Formats the time since boot in three ranges. Under one minute gives "just now!". Under an
      * hour gives only the minutes as two digits, so 45 minutes gives "45". An hour or more gives
      * hours and minutes, so 3,723,000 ms gives "01h 02m".
      */
     public String getLastReboot() {

          final long oneMinute = 60000;
          final long time = System.currentTimeMillis() - BelmeLin.getBootUpDate().getTime();

          String format = String.format("%02dh %02dm",
                  TimeUnit.MILLISECONDS.toHours(time),
                  TimeUnit.MILLISECONDS.toMinutes(time) % TimeUnit.HOURS.toMinutes(1));

          if (time < oneMinute) {
               return "just now!";
          } else if (time < oneMinute * 60) {
               return String.format("%02d",
                       TimeUnit.MILLISECONDS.toMinutes(time) % TimeUnit.HOURS.toMinutes(1));
          }

          return format;
     }
}
