/*
 * Prints every player in the assassins list on one line, in list order, under a gold header. An
 * empty list gets a plain notice instead.
 */
package com.belmelin.plugins.belmelin.assassins.subcommands;

import com.belmelin.plugins.belmelin.assassins.AssassinCommand;
import com.belmelin.plugins.belmelin.assassins.Assassins;
import com.belmelin.plugins.belmelin.utilities.Chat;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class ListCommand extends AssassinCommand {
    public ListCommand(Assassins as) { super(as, "list"); }

    @Override
    public void execute(CommandSender sender, String[] args) {
        List<OfflinePlayer> assassins = Assassins.getAssassins();
        if(assassins.isEmpty()) {
            sender.sendMessage("No assassins found.");
        } else {
            sender.sendMessage(Chat.GRAY + "---------" + Chat.GOLD + " Assassins " + Chat.GRAY + "---------");
            // Each name is followed by a gray arrow and a color reset, so the line also ends in an
            // arrow: players A and B give "A → B → ".
            String message = assassins.stream().map(player -> player.getName() + Chat.GRAY + " → " + Chat.RESET).collect(Collectors.joining());
            sender.sendMessage(message);
        }
    }

    public String description() {
        return "Display all assassins and their targets";
    }

    public String usage() {
        return "/as list";
    }
}
