/*
 * Lets holders of the java.ferrettracker permission see whether the shared FerretTracker is
 * running, and lets staff start or stop it with /ferret enable or /ferret disable. Each branch
 * checks isRunning before calling run or cancel, so a repeated enable or disable only sends a
 * message.
 */
package com.belmelin.plugins.belmelin.playercommands.funCommands;

import com.belmelin.plugins.belmelin.FerretTracker;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class FerretCommand implements CommandExecutor {
    private final FerretTracker ferret;
    private final String tag = Chat.GOLD + "[FerretTracker]" + Chat.RESET;

    public FerretCommand(FerretTracker ferret) {
        this.ferret = ferret;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!sender.hasPermission("java.ferrettracker")) {
            sender.sendMessage(Chat.RED + "Sorry, you're not allowed to do that.");
            return true;
        }

        if (args.length == 0) {
            sender.sendMessage(Chat.GRAY + "----" + Chat.GOLD + " variableferret tracker v1.0.0 " + Chat.GRAY + "----");
            sender.sendMessage(Chat.ARROW + "Ferret tracker running: " + ferret.isRunning());
            sender.sendMessage(Chat.ARROW + "Commands: /ferret <enable|disable>");
            return true;
        }

        // The status view needs only the permission node; any argument also requires staff, and
        // this is checked before the subcommand name is looked at.
        if (!Permissions.isStaff(sender)) {
            sender.sendMessage(Chat.RED + "Sorry, you're not allowed to do that.");
            return true;
        }

        if (args[0].equalsIgnoreCase("enable")) {
            enable(sender);
            return true;
        }

        if (args[0].equalsIgnoreCase("disable")) {
            disable(sender);
            return true;
        }

        return false;
    }

    private void enable(CommandSender sender) {
        // This guard keeps a second enable from calling run again on the same tracker while it
        // reports itself running.
        if (ferret.isRunning()) {
            sender.sendMessage(tag + " The ferret tracker is already running.");
            return;
        }
        ferret.run();
        sender.sendMessage(tag + " Started up the ferret tracker...");
    }

    private void disable(CommandSender sender) {
        if (!ferret.isRunning()) {
            sender.sendMessage(tag + " The ferret tracker is already disabled.");
            return;
        }
        ferret.cancel();
        sender.sendMessage(tag + " Disabled the ferret tracker.");
    }
}
