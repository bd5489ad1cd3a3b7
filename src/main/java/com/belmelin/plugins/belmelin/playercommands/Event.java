/*
 * Tracks a single server-wide event in static fields that other classes read through the static
 * getters. With no arguments it reports the current event. "set <player>" starts one at an online
 * player's position, "sethere" starts one at a staff sender's position, and "end" clears it.
 * Starting an event broadcasts through JavaBot, and ending one alerts staff.
 */
package com.belmelin.plugins.belmelin.playercommands;

import com.belmelin.plugins.belmelin.javabot.JavaBot;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Staff;
import com.belmelin.plugins.belmelin.utilities.Utils;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Event implements CommandExecutor {
  private static boolean isEvent = false;
  /**
   * Only "set" assigns this, so "sethere" and "end" leave any earlier leader in place.
   */
  private static Player leader = null;
  /**
   * Only this class writes it, when "set" or "sethere" runs, so it holds the position from that
   * moment.
   */
  private static String eventLocation = "";
  private static World world = null;
  @SuppressWarnings("FieldCanBeLocal")
  private final String noEvent = "There isn't an event going on right now.";

  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
    if (args.length == 0) {
      if (!isEvent) {
        sender.sendMessage(noEvent);
        return true;
      } else {
        sender.sendMessage("There's an event going on now at " + eventLocation + " in the "
            + Utils.worldToString(world) + "!");
        return true;
      }
    } else {
      // "set" is handled before the staff check below, so any sender may use it.
      if (args[0].equals("set")) {

        if (args.length < 2) {
          sender.sendMessage(
              "Usage: /event set <player> - The event location will follow the player.");
          return true;
        }

        if (Bukkit.getPlayer(args[1]) == null) {
          sender.sendMessage("Sorry, can't find the player \"" + args[1] + "\".");
          return true;
        }

        isEvent = true;
        Player setTo = Bukkit.getPlayer(args[1]);
        leader = setTo;
        world = setTo.getWorld();
        eventLocation = Utils.locationToString(setTo);
        JavaBot.broadcast(setTo, setTo.getName() + " is hosting an event at " + eventLocation + " in the "
            + Utils.worldToString(world) + "!");
        return true;
      }

      // Every later subcommand needs staff; a staff sender with an unknown word falls through to
      // return false.
      if (!Permissions.isStaff(sender)) {
        sender.sendMessage("You cannot do that.");
        return true;
      }

      if (args[0].equals("sethere")) {
        if (!(sender instanceof Player player)) {
          sender.sendMessage(Chat.RED + "That's a player only command.");
          return true;
        }
        isEvent = true;
        world = player.getWorld();
        eventLocation = Utils.locationToString(player);
        JavaBot.broadcast(player,
            player.getName() + " started an event at " + eventLocation + " in the " + Utils.worldToString(
                world) + "!");
        return true;
      }

      if (args[0].equals("end")) {
        if (isEvent) {
          // Only the flag is cleared; the getters still return the old location, world and leader.
          isEvent = false;
          Staff.alert(sender.getName() + " ended the event.");
          return true;
        } else {
          sender.sendMessage(noEvent);
          return true;
        }
      }
    }
    return false;
  }

  public static Player getLeader() {
    return leader;
  }

  public static String getLocation() {
    return eventLocation;
  }

  public static World getWorld() {
    return world;
  }

  public static boolean exists() {
    return isEvent;
  }
}
