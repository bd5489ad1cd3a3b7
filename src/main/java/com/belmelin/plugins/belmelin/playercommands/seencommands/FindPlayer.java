/*
 * Handles the player-search command. With no arguments it prints the search help. Otherwise it
 * runs SeenUtils.getOfflinePlayers off the main thread and sends the sender either a not-found
 * line or a header followed by the matching names joined by commas.
 */
package com.belmelin.plugins.belmelin.playercommands.seencommands;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.utilities.Chat;

import java.util.ArrayList;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class FindPlayer implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if(args.length == 0) {
            SeenUtils.fplayerMenu(sender);
            return true;
        }

        if(args.length > 1 && args[0].length() < 3) {
            sender.sendMessage(Chat.RED + "Your search must contain at least 3 characters.");
            return true;
        }

        // The search walks every offline player the server knows, so it runs as an async task. The
        // command returns true at once and the results arrive later.
        Bukkit.getScheduler().runTaskAsynchronously(BelmeLin.getPlugin(), () -> {
            ArrayList<OfflinePlayer> results = SeenUtils.getOfflinePlayers(args[0]);

            if(results.isEmpty()) {
                sender.sendMessage("No players were found.");
                return;
            }

            sender.sendMessage(Chat.menuPrefix + " Player Lookup Results " + Chat.menuSuffix);
            sender.sendMessage(results.stream().map(OfflinePlayer::getName).collect(Collectors.joining(", ")));
        });
        return true;
    }
}
