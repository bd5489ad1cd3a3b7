/*
 * Staff-only subcommand that deletes the stored pronouns of a player named by username. It checks
 * staff status, argument count, that the player is known and that pronouns exist, in that order,
 * and stops with a message at the first failure. On success it clears the entry and alerts staff.
 */
package com.belmelin.plugins.belmelin.playercommands.pronounscommand.commands;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.playercommands.pronounscommand.JavaPronouns;
import com.belmelin.plugins.belmelin.playercommands.pronounscommand.PronounHandler;
import com.belmelin.plugins.belmelin.playercommands.pronounscommand.PronounsSubCommand;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Staff;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class ClearCommand extends PronounsSubCommand {

    public ClearCommand(JavaPronouns javaPronouns) {
        super(javaPronouns, "clear");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // Needed here because the dispatcher runs execute without consulting hasPermission.
        if (!Permissions.isStaff(sender)) {
            sender.sendMessage(Chat.RED + "Only staff members can use that command.");
            return;
        }

        if (args.length < 1) {
            sender.sendMessage("Usage: /pronouns clear <username>");
            return;
        }

        // Lookup by name returns an object even for unknown names, hence the next check. An online
        // player counts as known even if hasPlayedBefore is false.
        OfflinePlayer user = Bukkit.getOfflinePlayer(args[0]);
        if (!user.hasPlayedBefore() && !user.isOnline()) {
            sender.sendMessage(Chat.RED + "That player has never joined Java Survival.");
            return;
        }

        PronounHandler pronounHandler = BelmeLin.pronouns();

        // Avoids a file write and a staff alert when there is nothing to remove.
        if (pronounHandler.getPronouns(user.getUniqueId()) == null) {
            sender.sendMessage(user.getName() + " doesn't have any pronouns to clear.");
            return;
        }

        pronounHandler.clear(user.getUniqueId());
        Staff.alert(sender.getName() + " cleared pronouns for " + user.getName() + ".");
    }

    @Override
    public String description() {
        return "Clear a user's pronouns";
    }

    @Override
    public boolean hasPermission(CommandSender sender) {
        return Permissions.isStaff(sender);
    }
}
