/*
 * Handles the /birthday command and its tab completion. With no arguments a player sees their
 * stored date, and otherwise the first argument picks set, list, clear or setother. Stored dates
 * go through JavaBirthdays, which writes the YAML file and rebuilds its in-memory list on each
 * save, so reads right after set or clear see the change. Typed mm/dd dates are parsed strictly
 * with the year 2000 prepended, then turned into display text such as "February 14th" by
 * JavaBirthdays.dateToString, and that text is what gets stored and compared. The list, clear and
 * setother branches first require Permissions.isStaff.
 */
package com.belmelin.plugins.belmelin.playercommands.birthday;

import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.TimeUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class BirthdayCommand implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (args.length == 0) {
            if (sender instanceof Player p) {
                // A null result means no loaded entry carries this player's UUID; the lookup below
                // repeats the same scan of the cached list.
                if (JavaBirthdays.getBirthday(p) == null) {
                    sender.sendMessage("You can set your birthday by typing /birthday set <mm/dd>.");
                    sender.sendMessage(Chat.RED + "Notice: " + Chat.RESET + "You may only set your birthday once!");
                    return true;
                }

                Birthday bday = JavaBirthdays.getBirthday(p);
                sender.sendMessage("Your birthday is set to " + Chat.GRAY + bday.getDate() + Chat.RESET + ".");
                return true;
            }
            sender.sendMessage("Usage: /birthday <set/list>");
            return true;
        }


        // Subcommands match case-insensitively, so "SET" works like "set"; set has no staff check
        // here because setBirthday applies its own rules.
        if (args[0].equalsIgnoreCase("set")) {
            setBirthday(sender, args);
            return true;
        }

        if (args[0].equalsIgnoreCase("list")) {
            if (!Permissions.isStaff(sender)) {
                sender.sendMessage(Chat.RED + "Sorry, that's a staff only command.");
                return true;
            }

            getList(sender);
            return true;
        }

        if (args[0].equalsIgnoreCase("clear")) {
            if (!Permissions.isStaff(sender)) {
                sender.sendMessage(Chat.RED + "Sorry, that's a staff only command.");
                return true;
            }

            clearBirthday(sender, args);
            return true;
        }

        if (args[0].equalsIgnoreCase("setother")) {
            if (!Permissions.isStaff(sender)) {
                sender.sendMessage(Chat.RED + "Sorry, that's a staff only command.");
                return true;
            }

            setOther(sender, args);
            return true;
        }

        // Unknown subcommands end here. Returning false makes Bukkit send the command's usage text.
        return false;
    }

    private void clearBirthday(CommandSender sender, String[] args) {
        if (args.length < 2) {
            sender.sendMessage("Usage: /birthday clear <player>");
            return;
        }

        // Looking up by name returns a player object even for names that never joined, so
        // hasPlayedBefore is what rejects unknown names.
        final OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);

        if (!target.hasPlayedBefore()) {
            sender.sendMessage(Chat.RED + "That player has never joined Java Survival before.");
            return;
        }

        // hasBirthday matches on the current usernames of stored entries, so the target is found
        // through its name rather than its UUID.
        if (!JavaBirthdays.hasBirthday(target)) {
            sender.sendMessage(Chat.RED + "That player doesn't have a birthday set.");
            return;
        }

        sender.sendMessage(Chat.YELLOW + "Cleared the birthday for " + target.getName() + ".");
        // clear removes the whole UUID section and saves, which also rebuilds the cached list used
        // by later lookups.
        JavaBirthdays.clear(target);
    }

    private void getList(CommandSender sender) {
        String prefix = Chat.PURPLE + " > " + Chat.RESET;

        if (JavaBirthdays.getBirthdays().size() == 0) {
            sender.sendMessage("There are no birthdays recorded.");
            return;
        }

        sender.sendMessage(Chat.line(15) + Chat.PURPLE + " Java Survival Birthdays " + Chat.line(15));

        // Only the first 25 entries in the file's key order are shown; the loop still walks the
        // rest without sending them. With 30 stored birthdays, 25 lines follow the header.
        int limit = 0;
        for (Birthday bday : JavaBirthdays.getBirthdays()) {
            if (limit < 25) {
                // Each line resolves its UUID to a name through Bukkit at the time of listing.
                sender.sendMessage(prefix + bday.getUsername() + ": " + Chat.GRAY + bday.getDate());
                limit++;
            }
        }
    }

    private void setBirthday(CommandSender sender, String[] args) {

        if (sender instanceof Player player) {

            // If the player is marked as new, we can't set their birthday yet.
            if (TimeUtils.playerIsNew(player)) {
                sender.sendMessage(Chat.RED + "You're a new player, so you cannot set your birthday." + Chat.RESET
                        + " You can talk to a staff member to do it for you.");
                return;
            }


            // The new-player check runs before the usage check, so a new player gets the refusal
            // even when no date is given.
            if (args.length < 2) {
                sender.sendMessage("Usage: /birthday set <mm/dd>");
                sender.sendMessage(Chat.RED + "Notice: " + Chat.RESET + "You may only set your birthday once!");
                return;
            }

            // The date is read strictly in the leap year 2000, so "02/29" is kept and "02/30" is
            // refused. Only the leading text is parsed, so "02/14abc" is accepted.
            DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
            format.setLenient(false);
            Date birthday;

            try {
                // Prepending "2000/" turns "3/5" into "2000/3/5", which the MM/dd fields still
                // read as March 5; "13/01" throws, because non-lenient parsing refuses month 13.
                birthday = format.parse("2000/" + args[1]);
            } catch (ParseException e) {
                sender.sendMessage("That's an invalid date format. Valid format is <mm/dd>.");
                return;
            }

            // If they already have a birthday set and they're not staff...
            if (JavaBirthdays.hasBirthday(player) && !Permissions.isStaff(player)) {
                sender.sendMessage(Chat.RED + "Your birthday has already been set." + Chat.RESET + " Talk to a staff member to change it.");
                return;
            }

            // Storage and comparison both use the display text, not the typed input, so "2/14" and
            // "02/14" both become "February 14th".
            String bday = JavaBirthdays.dateToString(birthday);

            // If they somehow managed to send the same birthday twice, run them into a brick wall!
            if (JavaBirthdays.hasBirthday(player) && JavaBirthdays.getBirthday(player).getDate().equals(bday)) {
                sender.sendMessage(Chat.RED + "Your birthday is already set as " + bday + ".");
                return;
            }

            sender.sendMessage(Chat.YELLOW + "Your birthday has been set as " + bday + ".");
            JavaBirthdays.set(player, bday, true);
        } else {
            sender.sendMessage(Chat.RED + "That's a player only command.");
        }
    }

    private void setOther(CommandSender sender, String[] args) {
        // args[1] is the player name and args[2] the date, so three arguments are needed.
        if (args.length < 3) {
            sender.sendMessage("Usage: /birthday setother <mm/dd>");
            return;
        }

        final OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);

        if (!target.hasPlayedBefore()) {
            sender.sendMessage(Chat.RED + "That player has never joined the server before.");
            return;
        }

        DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        format.setLenient(false);
        Date birthday;
        try {
            birthday = format.parse("2000/" + args[2]);
        } catch (ParseException e) {
            sender.sendMessage("That's an invalid date format. Valid format is \"" + JavaBirthdays.dateToString(new Date()) + "\".");
            return;
        }
        String bday = JavaBirthdays.dateToString(birthday);
        sender.sendMessage("You set " + target.getName() + "'s birthday as " + Chat.GRAY + bday + Chat.RESET + ".");
        // No existing-entry or new-player check applies on this path, so staff can overwrite any
        // player's entry.
        JavaBirthdays.set(target, bday, true);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        List<String> results = new ArrayList<>();
        List<String> options = new ArrayList<>();

        // Only set is offered to everyone; setother and clear are added for staff.
        if (Permissions.isStaff(sender)) {
            options.add("setother");
            options.add("clear");
        }
        options.add("set");

        // While the first word is typed, matching is by case-insensitive prefix, so "SE" offers
        // set, and setother as well for staff.
        if (args.length == 1) {
            for (String option : options) {
                if (option.toLowerCase().startsWith(args[0].toLowerCase())) {
                    results.add(option);
                }
            }

            return results;
        }

        if (args.length == 2) {
            List<String> matches = new ArrayList<>();

            // Second-word suggestions for clear come only from players who already have a stored
            // birthday.
            if (args[0].equalsIgnoreCase("clear")) {
                for (String name : JavaBirthdays.getBirthdayUsernames()) {
                    if (name.toLowerCase().startsWith(args[1].toLowerCase())) {
                        matches.add(name);
                    }
                }

                return matches;
            }

            if (args[0].equalsIgnoreCase("setother")) {
                // Returning null lets Bukkit fall back to its default completion of online player
                // names.
                return null;
            }
        }

        // An empty list suppresses suggestions for every other position.
        return List.of();
    }
}
