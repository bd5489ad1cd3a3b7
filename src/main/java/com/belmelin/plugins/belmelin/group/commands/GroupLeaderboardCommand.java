/*
 * Handles the leaderboard subcommand by having the shared GuildLeaderboard print its top entries
 * to the calling player.
 */
package com.belmelin.plugins.belmelin.group.commands;

import com.belmelin.plugins.belmelin.GroupSubCommand;
import com.belmelin.plugins.belmelin.group.JavaGroup;

import org.bukkit.entity.Player;

public class GroupLeaderboardCommand extends GroupSubCommand {

    public GroupLeaderboardCommand(JavaGroup javaGroup) {
        super(javaGroup, "leaderboard");
    }

    @Override
    public void execute(Player player, String[] args) {
        // Eight is the display limit passed to points, so at most eight guilds are listed.
        javaGroup.leaderboard().points(player, 8);
    }

    @Override
    public String description() {
        return "View the guild leaderboard.";
    }

    @Override
    public String usage() {
        return "/group leaderboard";
    }

}
