/*
 * Lets an admin who is a player view or change the server player cap through Java.getMaxPlayers
 * and Java.setMaxPlayers, then announces the change with JavaBot.broadcast. With no arguments it
 * only shows the current cap; otherwise the first argument must parse as an integer from 10 to 50
 * and differ from the current cap, each failed check ending with an error message.
 */
package com.belmelin.plugins.belmelin.admincommands;

import com.belmelin.plugins.belmelin.javabot.JavaBot;
import com.belmelin.plugins.belmelin.utilities.Java;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Staff;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetMaxPlayers extends AdminCmd {

    public SetMaxPlayers() {
        super("setmaxplayers");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!Permissions.isAdmin(sender)) {
            sender.sendMessage("Only admins can use that command.");
            return;
        }

        if (!(sender instanceof Player)) {
            sender.sendMessage("Only players can use that command.");
            return;
        }

        int max = Java.getMaxPlayers();

        if (args.length == 0) {
            sender.sendMessage("The player cap is currently set to " + max + ". Type /setmaxplayers <amount> to change it.");
            return;
        }

        int input = 0;

        try {
            // Text such as "ten", or a number beyond int range, throws here and ends the command
            // with an error.
            input = Integer.parseInt(args[0]);
        } catch (NumberFormatException e) {
            Staff.error(sender, "Invalid number entered.");
            return;
        }

        // Both bounds are inclusive: 10 and 50 are accepted, 9 and 51 rejected.
        if (input < 10) {
            Staff.error(sender, "You cannot set the player cap lower than 10.");
            return;
        }
        if (input > 50) {
            Staff.error(sender, "You cannot set the player cap higher than 50.");
            return;
        }
        // An unchanged value is refused, so no broadcast ever announces a non-change.
        if (input == max) {
            Staff.error(sender, "The player cap is already set to " + input + ".");
            return;
        }

        int before = max;
        Java.setMaxPlayers(input);
        sender.sendMessage("You set the player limit from " + before + " to " + input + ".");
        // Equal values were rejected above, so the else branch always means an increase, e.g. 20
        // to 30.
        if (before > input)
            JavaBot.broadcast(sender.getName() + " reduced the server player limit to " + input + ".");
        else
            JavaBot.broadcast(sender.getName() + " increased the server player limit to " + input + ".");
    }

    @Override
    public String description() {
        return "set the max player count";
    }

    @Override
    public String usage() {
        return "<amount>";
    }
}
