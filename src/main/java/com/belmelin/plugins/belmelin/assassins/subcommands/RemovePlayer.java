/*
 * Disqualifies a player from the assassins game by removing their UUID from the shared linked list
 * and saving. It then tells the removed player and plays thunder to everyone online. The player
 * who was hunting them is told their new target, or is announced as the winner. Finally the
 * removal and the remaining order are posted to the game master over Discord.
 */
package com.belmelin.plugins.belmelin.assassins.subcommands;

import com.belmelin.plugins.belmelin.assassins.AssassinCommand;
import com.belmelin.plugins.belmelin.assassins.Assassins;
import com.belmelin.plugins.belmelin.utilities.Chat;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RemovePlayer extends AssassinCommand {
    public RemovePlayer(Assassins as) { super(as, "remove"); }

    @Override
    public void execute(CommandSender sender, String[] args) {
        OfflinePlayer player = Bukkit.getOfflinePlayer(args[0]);

        if(!Assassins.isAssassin(player)) {
            sender.sendMessage(Assassins.tag + player.getName() + " isn't an assassin.");
            return;
        }

        // The hunter must be looked up before the removal below, since afterwards the removed
        // player no longer has a place in the list to look up from.
        OfflinePlayer assassin = Assassins.getAssassin(player);

        // Remove player from game
        Assassins.getAssassinsLinkedList().removeFirstOccurrence(player.getUniqueId());
        as.saveYml();
        
        if(player.isOnline()) {
            Bukkit.getPlayer(player.getUniqueId()).sendMessage(Assassins.tag + "You have been disqualified.");
        }

        for(Player p : Bukkit.getOnlinePlayers()) {
            p.playSound(p.getLocation(), Sound.ENTITY_LIGHTNING_BOLT_THUNDER, SoundCategory.VOICE, 1, 1);
        }
        
        if(assassin != null && assassin.isOnline()) {
            Bukkit.getPlayer(assassin.getUniqueId()).sendMessage(Assassins.tag + "Target eliminated!");
            // Asked after the removal, so this is whoever now follows the hunter; null means the
            // hunter is the last one left.
            OfflinePlayer newTarget = Assassins.getTarget(assassin);
            
            if(newTarget != null) {
                Bukkit.getPlayer(assassin.getUniqueId()).sendMessage(Assassins.tag + "You have been assigned a new target: " + Chat.GRAY + newTarget.getName());
            } else {
                Bukkit.broadcastMessage(Assassins.tag + assassin.getName() + " has won!");
            }
        }
        
        as.discordMessageGameMaster(player.getName() + " was eliminated manually by " + sender.getName() + ".");

        // Skipped when the game is now empty; otherwise names are joined in list order, each
        // followed by " -> ".
        if(!Assassins.getAssassins().isEmpty()) {
            as.discordMessageGameMaster(
                    Assassins.getAssassins().stream()
                            .map((member) -> member.getName() + " -> ")
                            .collect(Collectors.joining()));
        }

        as.saveYml();
    }

    public String description() {
        return "Remove a player from the game";
    }

    public String usage() {
        return "/as remove <player>";
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // The first argument suggests online player names; any later argument suggests the
        // usernames of players still in the game.
        if (args.length == 1) {
            return null;
        } else {
            return as.assassinUsernames();
        }
    }
}
