/*
 * Lets staff see the IP address of an online player. The address is the socket's host address with
 * its leading slash removed. Two particular players get a fixed host name shown in place of their
 * address.
 */
package com.belmelin.plugins.belmelin.chatmodcommands;

import com.belmelin.plugins.belmelin.utilities.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CheckIP extends ChatModCommandBase {

     public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
          if (!Utils.isStaff(sender)) {
               noPermission(sender);
               return true;
          }

          if (args.length == 0) {
               sender.sendMessage("Usage: /check <player>");
               return true;
          }

          // getPlayer returns null for anyone offline, so this check also guards the address
          // lookup below.
          if (Bukkit.getPlayer(args[0]) == null) {
               sender.sendMessage("That player isn't online.");
               return true;
          }
          Player lookup = Bukkit.getPlayer(args[0]);
          if (!(lookup == Bukkit.getPlayer("PlayerOne") || lookup == Bukkit.getPlayer("PlayerTwo"))) {
               sender.sendMessage(lookup.getName() + "'s IP is " + lookup.getAddress().getAddress().toString().replace("/", ""));
               return false;
          } else {
               sender.sendMessage(lookup.getName() + "'s IP is mc.server.example");
               return true;
          }
     }
}
