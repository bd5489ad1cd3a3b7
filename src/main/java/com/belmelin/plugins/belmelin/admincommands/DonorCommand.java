/*
 * Runs the "donors" subcommand of /admin, which sets, removes, lists and checks donor expiration
 * dates kept by the Donors utility. execute picks the action from the first argument and passes
 * the full argument array on, so each helper reads the player at args[1] and, for set, the date at
 * args[2]. An unknown action word produces no reply.
 */
package com.belmelin.plugins.belmelin.admincommands;

import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Donors;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class DonorCommand extends AdminCmd implements TabCompleter {

    public DonorCommand() {
        super("donors");
    }

    // REMINDER: the main AdminCommand already filters for non-admins before this is called
    @Override
    public void execute(CommandSender sender, String[] args) {

        if (!Permissions.isAdmin(sender)) {
            sender.sendMessage(Chat.RED + "Only admins can use that command.");
            return;
        }

        if (args.length < 1) {
            sender.sendMessage("Usage: donors " + usage());
            return;
        }

        if (args[0].equalsIgnoreCase("set")) {
            modifyDonor(sender, args);
            return;
        }

        if (args[0].equalsIgnoreCase("list")) {
            expirations(sender, args);
            return;
        }

        if (args[0].equalsIgnoreCase("check")) {
            check(sender, args);
        }
    }

    private void check(CommandSender sender, String[] args) {

        // Arguments arrive without the "donors" word, e.g. [check, Steve], so the player name is
        // args[1].
        if (args.length < 2) {
            sender.sendMessage("Usage: /admin donors check <player>");
            return;
        }

        if (Bukkit.getOfflinePlayer(args[1]) == null) {
            sender.sendMessage("That player wasn't found.");
            return;
        }

        OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);
        UUID id = target.getUniqueId();

        if (!Donors.hasExpiration(id)) {
            sender.sendMessage("Didn't find a donor expiration date for " + target.getName() + ".");
        } else {
            // getExpiration takes the UUID as a string, matching the stored keys that expirations
            // reads.
            String expires = Donors.getExpiration(id.toString());
            sender.sendMessage(target.getName() + "'s donor status will expire on " + Chat.AQUA + expires + Chat.RESET + ".");
        }
    }

    private void expirations(CommandSender sender, String[] args) {
        // Only top-level keys are read, each treated as a UUID string that Donors resolves to a
        // name, date and days left.
        Set<String> keys = Donors.getYml().getKeys(false);

        if (keys.size() == 0) {
            sender.sendMessage("There aren't any donor expirations set.");
            return;
        }

        sender.sendMessage(Chat.GRAY + Chat.bar(10) + Chat.RESET + Chat.AQUA + " Donor Expirations " + Chat.GRAY + Chat.bar(10));
        for (String uuid : keys) {
            sender.sendMessage(Chat.DARK_GRAY + "- " + Chat.WHITE + Donors.getUsername(uuid) + ": " + Chat.GRAY +
                    Donors.getExpiration(uuid) + Chat.RESET + " (" + Donors.getDaysLeft(uuid) + " days)");
        }
    }

    private void modifyDonor(CommandSender sender, String[] args) {

        if (args.length < 3) {
            sender.sendMessage("Usage: /admin donors set <player> <mm/dd/yy>");
            return;
        }

        if (Bukkit.getOfflinePlayer(args[1]) == null) {
            sender.sendMessage("That player wasn't found.");
            return;
        }

        OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);
        UUID uuid = target.getUniqueId();

        DateFormat df = new SimpleDateFormat("MM/dd/yy");
        Date date = null;

        // "null" as the date removes an expiration; it is checked before hasPlayedBefore, so it
        // works for players who never joined.
        if (args[2].equalsIgnoreCase("null")) {
            if (Donors.getExpiration(uuid.toString()) == null) {
                sender.sendMessage(Chat.RED + "That player doesn't have an expiration date set.");
            } else {
                Donors.removeExpiration(uuid);
                sender.sendMessage(Chat.RED + "Removed the donor expiration date for " + target.getName() + ".");
            }
            return;
        }

        if (!target.hasPlayedBefore()) {
            sender.sendMessage(Chat.RED + "That player has never joined Java Survival before.");
            return;
        }

        try {
            date = df.parse(args[2]);
        } catch (ParseException e) {
            // The hint shows today's date through Utils.formatDate as an example of the expected
            // form.
            sender.sendMessage("That's an invalid date format."
                    + " Valid format is \"" + Utils.formatDate(new Date()) + "\".");
            return;
        }

        Date today = new Date();

        // The parsed date is midnight of that day while today holds the current time, so a date
        // for today falls to the before check below and is refused as too early.
        if (date.equals(today)) {
            sender.sendMessage(Chat.RED + "That player already has an expiration date of "
                    + Utils.formatDate(date) + ".");
            return;
        }

        if (date.before(today)) {
            sender.sendMessage(Chat.RED + "You can't set an expiration date that early.");
            return;
        }

        // The date is stored as the string from Utils.formatDate, and the days left shown are read
        // back through Donors after the change.
        Donors.setExpiration(uuid, Utils.formatDate(date));
        sender.sendMessage("Set expiration date to " + Chat.AQUA + Utils.formatDate(date) + Chat.RESET + " for " +
                target.getName() + ". " + Chat.GRAY + "(" + Donors.getDaysLeft(uuid.toString()) + " days)");
    }

    @Override
    public String description() {
        return " modify donor status";
    }

    @Override
    public String usage() {
        return "<set/list>";
    }
}
