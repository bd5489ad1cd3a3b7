/*
 * Staff-only subcommand that sets any known player's pronouns to free text, so values outside the
 * fixed list can be stored. Checks run in order: staff status, two arguments, known player,
 * unchanged value. Each failure stops with a message, and success saves and alerts staff.
 */
package com.belmelin.plugins.belmelin.playercommands.pronounscommand.commands;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.playercommands.pronounscommand.JavaPronouns;
import com.belmelin.plugins.belmelin.playercommands.pronounscommand.PronounHandler;
import com.belmelin.plugins.belmelin.playercommands.pronounscommand.PronounsSubCommand;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Staff;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class SetOtherCommand extends PronounsSubCommand {

    public SetOtherCommand(JavaPronouns javaPronouns) {
        super(javaPronouns, "setother");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // Checked here because onCommand never calls hasPermission.
        if (!Permissions.isStaff(sender)) {
            sender.sendMessage(Chat.RED + "Only staff members can use that command.");
            return;
        }

        // "/pronouns setother <name> they/them" arrives as ["<name>", "they/them"], and words
        // after the second are ignored.
        if (args.length < 2) {
            sender.sendMessage("Usage: /pronouns setother <username> <pronouns>");
            return;
        }

        OfflinePlayer user = Bukkit.getOfflinePlayer(args[0]);
        // Lookup by name always returns a player object, so unknown names are caught here. Online
        // players pass regardless of hasPlayedBefore.
        if (!user.hasPlayedBefore() && !user.isOnline()) {
            sender.sendMessage(Chat.RED + "That player has never joined Java Survival.");
            return;
        }

        PronounHandler handler = BelmeLin.pronouns();

        String pronoun = args[1];
        // There is no isValidPronoun check here. An identical stored value skips the write and the
        // alert.
        if (Objects.equals(handler.getPronouns(user.getUniqueId()), pronoun)) {
            sender.sendMessage(Chat.RED + user.getName() + "'s pronouns are already set to " + pronoun);
            return;
        }

        BelmeLin.pronouns().set(user.getUniqueId(), pronoun);
        Staff.alert(sender.getName() + " set " + user.getName() + "'s pronouns to " + pronoun + ".");
    }

    @Override
    public String description() {
        return "Set another user's pronouns";
    }

    @Override
    public boolean hasPermission(CommandSender sender) {
        return Permissions.isStaff(sender);
    }
}
