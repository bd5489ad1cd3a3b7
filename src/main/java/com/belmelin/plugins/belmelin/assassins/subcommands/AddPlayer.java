/*
 * Adds a player to the assassins game through the "add" subcommand. It first checks that the named
 * player has joined before and is not already an assassin. An optional second argument is parsed
 * as a position and passed to the indexed addAssassin overload; without it, the plain overload is
 * used. Both paths announce the change and enable PVP for the player before adding them.
 */
package com.belmelin.plugins.belmelin.assassins.subcommands;

import com.belmelin.plugins.belmelin.PVP;
import com.belmelin.plugins.belmelin.assassins.AssassinCommand;
import com.belmelin.plugins.belmelin.assassins.Assassins;

import java.util.Collections;
import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class AddPlayer extends AssassinCommand {
    public AddPlayer(Assassins as) { super(as, "add"); }

    @Override
    public void execute(CommandSender sender, String[] args) {
        OfflinePlayer p = Bukkit.getOfflinePlayer(args[0]);
        if(!p.hasPlayedBefore()) {
            sender.sendMessage(p.getName() + " has never joined Java Survival.");
            return;
        }

        if(Assassins.isAssassin(p)) {
            sender.sendMessage(Assassins.tag + p.getName() + " is already an assassin.");
            return;
        }

        // A second argument chooses the position. A non-numeric value such as "x" stops the
        // command here, before any message, PVP change or insertion.
        if(args.length > 1) {
            int index;

            try {
                index = Integer.parseInt(args[1]);
            } catch(NumberFormatException e) {
                sender.sendMessage("Invalid optional index");
                return;
            }

            sender.sendMessage(Assassins.tag + p.getName() + " is now an assassin.");
            PVP.enable(p);
            as.addAssassin(p, index);
        } else {
            sender.sendMessage(Assassins.tag + p.getName() + " is now an assassin.");
            PVP.enable(p);
            as.addAssassin(p);
        }
    }

    public String description() {
        return "Add a player to assassins";
    }

    public String usage() { return "/as add <player>"; }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Returning null for the first argument lets Bukkit suggest online player names. The
        // second argument suggests every current index, so three assassins give "0", "1" and "2".
        if(args.length == 1) {
            return null;
        } else if(args.length == 2) {
            return IntStream.range(0, Assassins.getAssassins().size()).boxed().map(Object::toString).toList();
        } else return Collections.emptyList();
    }
}
