/*
 * Reports which player a given assassin is currently targeting. The sender must name a player who
 * has joined before and is in the game; each failed check sends one message and stops.
 */
package com.belmelin.plugins.belmelin.assassins.subcommands;

import com.belmelin.plugins.belmelin.assassins.AssassinCommand;
import com.belmelin.plugins.belmelin.assassins.Assassins;

import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class CheckPlayer extends AssassinCommand {
    public CheckPlayer(Assassins as) { super(as, "check"); }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if(args.length < 1) {
            sender.sendMessage(Assassins.tag + usage());
            return;
        }

        OfflinePlayer p = Bukkit.getOfflinePlayer(args[0]);
        
        if(!p.hasPlayedBefore()) {
            sender.sendMessage(Assassins.tag + p.getName() + " has never joined Java Survival before.");
            return;
        }
        
        if(!Assassins.isAssassin(p)) {
            sender.sendMessage(Assassins.tag + p.getName() + " is not an assassin.");
            return;
        }

        // A null target is read as nobody else being left, so the player is reported as the last
        // one remaining instead of a target being named.
        OfflinePlayer target = Assassins.getTarget(p);

        if(target == null) {
            sender.sendMessage(Assassins.tag + p.getName() + " is the only player remaining.");
        } else {
            sender.sendMessage(Assassins.tag + p.getName() + "'s target is " + target.getName() + ".");
        }
    }

    public String description() {
        return "Display a player's assassin";
    }

    public String usage() {
        return "/as <player>";
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Null on the first argument lets Bukkit suggest online player names; later arguments get
        // no suggestions.
        if(args.length == 1) {
            return null;
        } else return Collections.emptyList();
    }
}
