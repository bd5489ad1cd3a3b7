/*
 * Handles the "profiletag" subcommand of /admin, letting admins add or remove one of the
 * hand-assigned profile tags on a player. execute checks, in order, the sender's rank, the
 * argument count and verb, the player, the tag name and the player's current tags, stopping at the
 * first failure with a message, then changes the tag through Tag and announces it with
 * Staff.alert. Its own tab completion reads arguments without the subcommand word.
 */
package com.belmelin.plugins.belmelin.admincommands;

import com.belmelin.plugins.belmelin.ProfileTag;
import com.belmelin.plugins.belmelin.Tag;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Staff;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class ModifyTagCommand extends AdminCmd {

    public ModifyTagCommand() {
        super("profiletag");
    }

    /**
     * Offered only by this class's completion; VETERAN is accepted by execute but not suggested
     * here.
     */
    List<String> tabCompleteTags = new ArrayList<String>(Arrays.asList("eventwinner", "theythem"));

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        List<String> results;
        results = new ArrayList<>();

        if (!Permissions.isAdmin(sender)) return Arrays.asList();

        switch (args.length) {
            case 1:
                return Arrays.asList("add", "remove");
            case 2:
                // null lets Bukkit suggest online player names for the second word.
                return null;
            case 3:
                for (String entry : tabCompleteTags) {
                    if (entry.toLowerCase().startsWith(args[2].toLowerCase())) {
                        results.add(entry);
                    }
                }
                return results;
        }
        return Arrays.asList();
    }

    @Override
    public void execute(CommandSender sender, String[] args) {

        if (!Permissions.isAdmin(sender)) {
            sender.sendMessage("Only admins can use that command.");
            return;
        }

        // && binds tighter than ||, so this rejects fewer than three words or a first word that is
        // neither add nor remove.
        if (args.length < 3 || !args[0].equalsIgnoreCase("add") && !args[0].equalsIgnoreCase("remove")) {
            sender.sendMessage("Usage: profiletag " + usage());
            return;
        }

        if (Bukkit.getOfflinePlayer(args[1]) == null) {
            Staff.error(sender, "Couldn't find that player."); return;
        }

        OfflinePlayer target = Bukkit.getOfflinePlayer(args[1]);

        // getFromString accepts only THEYTHEM, EVENTWINNER and VETERAN, so role tags such as ADMIN
        // cannot be set here.
        if (Tag.getFromString(args[2]) == null) {
            Staff.error(sender, "That's not a valid profile tag or one that you can modify."); return;
        }

        ProfileTag tag = Tag.getFromString(args[2]);

        // The first word is "add" or "remove", checked above.
        if (args[0].equalsIgnoreCase("add")) {
            if (Tag.getTagList(target).contains(tag)) {
                Staff.error(sender, target.getName() + " already has that profile tag."); return;
            }

            Tag.add(target, tag);
            Staff.alert(sender.getName() + " added the " + tag.displayText + " tag to " + target.getName() + "'s profile.");

        } else {
            if (!Tag.getTagList(target).contains(tag)) {
                Staff.error(sender, target.getName() + " doesn't have that profile tag."); return;
            }

            // Tag.remove also rebuilds the tags of an online target, while Tag.add does not.
            Tag.remove(target, tag);
            Staff.alert(sender.getName() + " removed the " + tag.displayText + " tag from " + target.getName() + "'s profile.");
        }
    }

    @Override
    public String description() {
        return "add/remove profile tags";
    }

    @Override
    public String usage() {
        return "<add|remove> <player> <tag>";
    }
}
