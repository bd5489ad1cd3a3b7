/*
 * Lists online players whom TimeUtils counts as new, for staff. A count line comes first. Each new
 * player then gets a line with play time and block coordinates, plus a green /rules marker when
 * their UUID is in the shared typedrules set.
 */
package com.belmelin.plugins.belmelin.chatmodcommands;

import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.TimeUtils;
import com.belmelin.plugins.belmelin.utilities.Utils;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DisplayNewPlayers extends ChatModCommandBase {

     /**
      * Shared static set of UUIDs; a player gets the /rules marker only while their UUID is in it.
      */
     public static Set<UUID> typedrules = new HashSet<>();

     public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

          Player staff = null;
          if (sender instanceof Player) {
               staff = (Player) sender;
          } else {
               // Any non-player sender is replaced by the console sender, so the staff check and
               // all replies go to the console.
               sender = Bukkit.getConsoleSender();
          }

          if (!Utils.isStaff(sender)) {
               noPermission(sender);
               return false;
          }

          displayAmount(sender);
          for (Player p : Bukkit.getOnlinePlayers()) {
               if (TimeUtils.playerIsNew(p)) {
                    sender.sendMessage(Chat.GREEN + "> " + Chat.WHITE + p.getName() + " " + Chat.GRAY + TimeUtils.getPlayTime(p) + Chat.ITALIC + Chat.WHITE + " (" + getLocation(p) + ") " + typedRules(p));
               }
          }
          return false;
     }

     private String getLocation(Player p) {
          Location l = p.getLocation();
          // Only the block X and Z are shown, for example "x120, z-45"; height is left out.
          return "x" + l.getBlockX() + ", z" + l.getBlockZ();
     }

     public void displayAmount(CommandSender sender) {
          int size = 0;
          for (Player p : Bukkit.getOnlinePlayers()) {
               if (TimeUtils.playerIsNew(p)) {
                    size++;
               }
          }

          // Picks the wording by count: 2 or more gives "There are 2 new players online.", 1 gives
          // the singular form, and 0 gives the none message.
          if (size > 1) {
               sender.sendMessage("There are " + size + " new players online.");
          } else if (size == 1) {
               sender.sendMessage("There is 1 new player online.");
          } else {
               sender.sendMessage("No new players are online.");
          }
     }

     private String typedRules(Player p) {
          if (typedrules.contains(p.getUniqueId())) {
               return Chat.GREEN + "/rules ";
          }

          return "";
     }
}
