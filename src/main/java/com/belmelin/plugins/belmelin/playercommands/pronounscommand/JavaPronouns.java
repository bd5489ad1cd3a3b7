/*
 * Handles the /pronouns command: the constructor binds this object as the command's executor and
 * builds the subcommand list. onCommand matches the first argument against subcommand names and
 * passes the remaining arguments to the match, and onTabComplete suggests subcommand names or
 * pronouns. Each subcommand keeps a reference back here to call isValidPronoun or displayMenu.
 */
package com.belmelin.plugins.belmelin.playercommands.pronounscommand;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.playercommands.pronounscommand.commands.ClearCommand;
import com.belmelin.plugins.belmelin.playercommands.pronounscommand.commands.HelpCommand;
import com.belmelin.plugins.belmelin.playercommands.pronounscommand.commands.SetCommand;
import com.belmelin.plugins.belmelin.playercommands.pronounscommand.commands.SetOtherCommand;
import com.belmelin.plugins.belmelin.utilities.Chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;

public class JavaPronouns implements CommandExecutor, TabCompleter {

    /**
     * onCommand searches these in insertion order, so the first subcommand with a matching name
     * wins, and tab completion lists names in the same order.
     */
    private final List<PronounsSubCommand> commands = new ArrayList<>();

    public JavaPronouns() {
        BelmeLin.getPlugin().getCommand("pronouns").setExecutor(this);

        commands.add(new SetCommand(this));
        commands.add(new SetOtherCommand(this));
        commands.add(new ClearCommand(this));
        commands.add(new HelpCommand(this));
    }

    private final List<String> validPronouns = Arrays.asList("he/him", "she/they", "they/them", "she/her", "he/they", "they/he", "they/she", "it/they");

    /**
     * Exact, case-sensitive match, so "He/Him" fails here even though tab completion matches it
     * ignoring case.
     */
    public boolean isValidPronoun(String input) {
        return validPronouns.contains(input);
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {

        // Display usage instructions if trying to call alone
        if (args.length < 1) {
            displayMenu(sender);
            return true;
        }

        // Drops the subcommand word: "/pronouns set he/him" gives ["he/him"], and "/pronouns help"
        // gives an empty array.
        String[] restOfArgs = Arrays.copyOfRange(args, 1, args.length);

        // Calling a subcommand
        for (PronounsSubCommand subCmd : commands) {
            // Names compare case-sensitively, so "SET" matches nothing and the method returns
            // false, which makes Bukkit show the command's usage text.
            if (subCmd.getName().equals(args[0])) {
                subCmd.execute(sender, restOfArgs);
                return true;
            }
        }

        return false;
    }

    public void displayMenu(CommandSender s) {
        String prefix = Chat.DARK_GRAY + "> " + Chat.RESET;
         s.sendMessage(Chat.BAR + Chat.GOLD + " Set your pronouns " + Chat.BAR);
         s.sendMessage(prefix + "Set your pronouns with " + Chat.GRAY + "/pronouns set <pronouns>" + Chat.RESET + ".");
         s.sendMessage(prefix + "Pronouns are visible on your /profile.");
         s.sendMessage(prefix + "Don't see yours? Ask staff to set them for you!");
    }

    /**
     * Keeps the entries that start with arguments[1], ignoring case, so the caller must pass at
     * least two arguments. For example, "th" yields they/them, they/he and they/she, and an empty
     * second argument yields the whole list.
     */
    private List<String> getResults(String[] arguments, List<String> list) {
        List<String> matches = new ArrayList<>();
        for (String entry : list) {
            if (entry.toLowerCase().startsWith(arguments[1].toLowerCase())) {
                matches.add(entry);
            }
        }
        return matches;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        List<String> tabCompletes = new ArrayList<>();

        // Lists every subcommand the sender may use, whatever has been typed so far.
        if (args.length == 1) {
            commands.forEach(subCmd -> {
                if (subCmd.hasPermission(sender)) {
                    tabCompletes.add(subCmd.getName());
                }
            });
        }

        if (args.length == 2) {
            if (args[0].equals("set")) {
                return getResults(args,  validPronouns);
            }

            if (args[0].equals("setother") || args[0].equals("clear")) {
                // Null lets Bukkit fall back to suggesting online player names for the username
                // argument.
                return null;
            }
        }

        // Empty for other argument counts and other subcommands, so no suggestions appear.
        return tabCompletes;
    }
}
