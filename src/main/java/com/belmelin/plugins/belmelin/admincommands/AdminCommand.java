/*
 * Dispatches the /admin command to a fixed list of subcommand objects and offers tab completion
 * for it. The constructor registers each AdminCmd and copies its name into autocompleteList;
 * onCommand then picks the subcommand whose name equals the first argument and hands it the
 * remaining arguments. Tab completion filters subcommand names for the first word and, for later
 * words, gives options for a few specific subcommands.
 */
package com.belmelin.plugins.belmelin.admincommands;

import com.belmelin.plugins.belmelin.Tag;
import com.belmelin.plugins.belmelin.admincommands.adminhomes.DeleteHomeCommand;
import com.belmelin.plugins.belmelin.admincommands.adminhomes.ListHomesCommand;
import com.belmelin.plugins.belmelin.admincommands.adminhomes.SetNewHomeCommand;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Donors;
import com.belmelin.plugins.belmelin.utilities.Permissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class AdminCommand extends AdminCommandBase implements TabCompleter {
    private final List<AdminCmd> commands;

    public AdminCommand() {
        // Initialize commands
        commands = new ArrayList<>();
        commands.add(new DonorCommand());
        commands.add(new SetPlayerTime());
        commands.add(new SetMaxPlayers());
        commands.add(new PlayerheadCommand());
        commands.add(new ModifyTagCommand());
        commands.add(new SetNewHomeCommand());
        commands.add(new ListHomesCommand());
        commands.add(new DeleteHomeCommand());
        commands.add(new ToggleTag());

        // Set up our auto complete list
        commands.forEach(cmd -> {
            // Add the command to our list
            autocompleteList.add(cmd.getName());
        });
    }

    public boolean onCommand(CommandSender sender, Command command, String commandLabel, String[] args) {
        // Check if player is an admin
        if (!Permissions.isAdmin(sender)) {
            sender.sendMessage(Chat.RED + "Only admins can use that command.");
            return true;
        }

        // Did they just want the list?
        if (args.length == 0) {
            // Spacer
            sender.sendMessage(Chat.DARK_GRAY + Chat.bar(14) + Chat.GOLD + " Admin Commands " + Chat.DARK_GRAY + Chat.bar(14));

            // Show commands
            commands.forEach(cmd -> {
                sender.sendMessage(Chat.RED + "/admin " + Chat.RESET + cmd.getName() + " " + Chat.GRAY + cmd.usage());
            });

            // Exit
            return true;
        }

        // Drop the subcommand name and run the matching command
        String[] restOfArgs = Arrays.copyOfRange(args, 1, args.length);
        for (AdminCmd cmd : commands) {
            // The name must match exactly, including case, and the first match in registration
            // order wins.
            if (cmd.getName().equals(args[0])) {
                cmd.execute(sender, restOfArgs);
                return true;
            }
        }

        // No subcommand matched: Bukkit treats false as a usage error and sends the usage text
        // from plugin.yml.
        return false;
    }

    /**
     * Field initializers run before the constructor body, so this list exists when the constructor
     * adds names to it.
     */
    List<String> autocompleteList = new ArrayList<>();
    public List<String> onTabComplete(CommandSender commandSender, Command command, String label, String[] args) {
        List<String> results;
        results = new ArrayList<>();

        // Non-staff get an empty list rather than null, which would make Bukkit suggest player
        // names.
        if (!Permissions.isStaff(commandSender)) return List.of();

        // Cases without a return fall through, so for two words the donors and profiletag checks
        // in the later cases are also reached, which is why they test args.length themselves.
        switch (args.length) {
            case 1:
                for (String entry : autocompleteList) {
                    if (entry.toLowerCase().startsWith(args[0].toLowerCase())) {
                        results.add(entry);
                    }
                }
                return results;

            case 2:
                if (args[0].equalsIgnoreCase("setplayertime")) {
                    // Returning null lets Bukkit offer online player names.
                    return null;

                } if (args[0].equalsIgnoreCase("head")) {
                    return null;
                } if (args[0].equalsIgnoreCase("delhome")) {
                    // The subcommand name is dropped so DeleteHomeCommand sees its own arguments.
                    return new DeleteHomeCommand().onTabComplete(commandSender, command, label, Arrays.copyOfRange(args, 1, args.length));
                }

            case 3:

                if (args[0].equalsIgnoreCase("donors")) {
                    if (args.length < 3) {
                        // Example: "/admin donors s" has two words, so args[1] "s" is matched and
                        // only "set" is returned.
                        return getResults(args, 1, Arrays.asList("list", "set", "check"));
                    }

                    if (args[1].equalsIgnoreCase("set")) {
                        return null; // returns online players
                    }

                    if (args[1].equalsIgnoreCase("check")) {
                        // With three words the player name in args[2] is matched against donor
                        // usernames.
                        return getResults(args, 2, Donors.getDonorUsernames());
                    }
                }

            case 4:
                if (args[0].equalsIgnoreCase("profiletag")) {

                    // add or remove
                    if (args.length == 2) {
                        return Arrays.asList("add", "remove");
                    }

                    if (args.length == 3) {
                        return null;
                    } else {
                        // Reached with four words, where the tag in args[3] is matched against the
                        // addable tag names.
                        return getResults(args, 3, Tag.getAddableToString());
                    }
                }
            default:
                // Any other subcommand or more than four words gets no suggestions.
                return List.of();
        }
    }

    // used to create autocompletes for staff commands
    private List<String> getResults(String[] args, int argIndex, List<String> toSearch) {
        // Case-insensitive prefix filter on args[argIndex]; argIndex must be below args.length.
        List<String> results = new ArrayList<>();
        for (String candidate : toSearch) {
            if (candidate.toLowerCase().startsWith(args[argIndex].toLowerCase())) {
                results.add(candidate);
            }
        }
        return results;
    }

}
