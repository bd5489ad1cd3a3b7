/*
 * Dispatches the points command. With no arguments, a player sees their own points and the console
 * sees the leaderboard. Otherwise the first argument selects one of the subcommands built in the
 * constructor, which then receives the remaining arguments. Tab completion suggests subcommand
 * names, head types for buyhead, and online players for modify.
 */
package com.belmelin.plugins.belmelin.points;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.points.commands.BuyHeadCommand;
import com.belmelin.plugins.belmelin.points.commands.LeaderboardCommand;
import com.belmelin.plugins.belmelin.points.commands.ModifyPointsCommand;
import com.belmelin.plugins.belmelin.points.commands.PointsCommand;
import com.belmelin.plugins.belmelin.utilities.Permissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class JavaPoints implements CommandExecutor, TabCompleter {

    private final List<PointsSubCommand> commands = new ArrayList<>();
    private PointsHandler handler;

    public JavaPoints(PointsHandler handler) {
        // Registers this object as the executor for the points command, so BelmeLin.getPlugin()
        // must already return the plugin when the constructor runs.
        BelmeLin.getPlugin().getCommand("points").setExecutor(this);
        this.handler = handler;
        commands.add(new BuyHeadCommand(handler));
        commands.add(new LeaderboardCommand(handler));
        commands.add(new ModifyPointsCommand(handler));
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, String[] args) {
        if(args.length == 0) {
            if (sender instanceof Player p) {
                new PointsCommand(handler).execute(p, args);
                return true;
            } else {
                new LeaderboardCommand(handler).execute(sender, args);
                return true;
            }
        }

        // Drops the subcommand name, so args [buyhead, admin] become [admin] for the subcommand.
        String[] copyOfArgs = Arrays.copyOfRange(args, 1, args.length);

        for(PointsSubCommand command : commands) {
            // The match is case-sensitive against each subcommand's getName. An unknown name falls
            // through to false, which makes Bukkit show the usage text.
            if(command.getName().equals(args[0])) {
                command.execute(sender, copyOfArgs);
                return true;
            }
        }

        return false;
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, String[] args) {
        List<String> results = new ArrayList<>();

        // Admins get modify in the first-argument list without the prefix filtering that the other
        // names go through.
        if(Permissions.isAdmin(sender)) {
            results.add("modify");
        }

        if(args.length == 1) {

            for(String name : List.of("leaderboard", "buyhead")) {
                if(name.toLowerCase().startsWith(args[0].toLowerCase()))
                    results.add(name);
            }

            return results;

        } else if(args.length == 2) {
            // For buyhead's second argument, the head types are filtered by what has been typed so
            // far. Any other second argument requires admin rights.
            if(args[0].equalsIgnoreCase("buyhead"))
                return getResults(args, Arrays.asList("own", "admin", "random", "moderator"));

            if(!Permissions.isAdmin(sender)) return List.of();

            if(args[0].equalsIgnoreCase("modify")) {
                return null; // makes it give a list of online players for autofilling
            }
        }

        return List.of();
    }

    /**
     * Keeps the options that start with the second argument, ignoring case, so "ra" keeps only
     * random.
     */
    private List<String> getResults(String[] args, List<String> toSearch) {
        List<String> results = new ArrayList<>();

        for(String option : toSearch) {
            if(option.toLowerCase().startsWith(args[1].toLowerCase()))
                results.add(option);
        }

        return results;
    }
}
