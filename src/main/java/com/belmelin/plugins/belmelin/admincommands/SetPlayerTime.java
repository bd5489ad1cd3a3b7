/*
 * Lets an admin overwrite an online player's play-time statistic, given in whole hours, and
 * confirms with a singular or plural message. Arguments are the player name then the hours; too
 * few arguments, an offline player, a non-integer or a negative number each end the command with a
 * message.
 */
package com.belmelin.plugins.belmelin.admincommands;

import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Staff;

import org.bukkit.Bukkit;
import org.bukkit.Statistic;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetPlayerTime extends AdminCmd {

    public SetPlayerTime() {
        super("setplayertime");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!Permissions.isAdmin(sender)) {
            sender.sendMessage("Only admins can use that command.");
            return;
        }

        if (args.length < 2) {
            sender.sendMessage("Usage: /settime <player> <hours>");
            return;
        }
        // Lookup is by online player name; the sender need not be a player, so the console can run
        // this.
        if (Bukkit.getPlayer(args[0]) == null) {
            Staff.error(sender, "That player is not online.");
            return;
        }

        Player target = Bukkit.getPlayer(args[0]);
        int input = 0;

        try {
            input = Integer.parseInt(args[1]);
        } catch (NumberFormatException e) {
            Staff.error(sender, "That isn't a valid number.");
            return;
        }

        // Zero passes this check and resets the play time to nothing.
        if (input < 0) {
            Staff.error(sender, "That isn't a valid number.");
            return;
        }

        // PLAY_ONE_MINUTE counts ticks, 20 per second, so one hour is 72000: 3 hours stores
        // 216000.
        target.setStatistic(Statistic.PLAY_ONE_MINUTE, input * 72000);

        String hourOrHours = (input == 1) ? "hour." : "hours.";
        sender.sendMessage("Set " + target.getName() + "'s hours played to " + input + " " + hourOrHours);
    }

    @Override
    public String description() {
        return "set a player's play time in hours";
    }

    @Override
    public String usage() {
        return "<player> <hours>";
    }
}
