/*
 * Lets an admin turn a named group into a guild after /confirm. The checks run in order: staff,
 * admin, argument present, group exists, not already a guild. A group under 250,000 points only
 * draws a warning. The queued task takes 250,000 points through modifyPoints, writes the guild
 * flag and date under the group's YAML entry, saves, and announces the upgrade through JavaBot.
 */
package com.belmelin.plugins.belmelin.group.commands;

import com.belmelin.plugins.belmelin.ConfirmationHandler;
import com.belmelin.plugins.belmelin.GroupSubCommand;
import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.group.Group;
import com.belmelin.plugins.belmelin.group.JavaGroup;
import com.belmelin.plugins.belmelin.javabot.JavaBot;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Utils;

import org.bukkit.entity.Player;

public class UpgradeToGuildCommand extends GroupSubCommand {

    public UpgradeToGuildCommand(JavaGroup jGroup) {
        super(jGroup, "upgrade");
    }

    @Override
    public void execute(Player player, String[] args) {
        // Players who are not staff are pointed to staff rather than refused; staff who are not
        // admins are refused by the next check.
        if (!Permissions.isStaff(player)) {
            javaGroup.message(player, "To upgrade your group to a guild, please talk to a staff member.");
            return;
        }
        if (!Permissions.isAdmin(player)) {
            javaGroup.fail(player, "Only admins can do that.");
            return;
        }
        if (args.length < 2) {
            javaGroup.message(player, "Usage: " + usage());
            return;
        }
        if (javaGroup.getGroupByName(args[1]) == null) {
            javaGroup.fail(player, "That doesn't seem to be a valid group.");
            return;
        }
        Group group = javaGroup.getGroupByName(args[1]);
        if (group.isGuild()) {
            javaGroup.message(player, group.name() + " is already a guild!");
            return;
        }
        // This is only a warning: the command goes on, and the confirmed task deducts the same
        // 250,000 either way.
        if (group.points() < 250000) {
            javaGroup.message(player, "Warning: That group doesn't have " +
                    "250,000 points in their vault!");
        }
        javaGroup.message(player, "You are about to upgrade " + group.name() + " to a guild.");
        javaGroup.message(player, "To confirm this action, type " + Chat.RED + "/confirm" + Chat.RESET + ".");
        ConfirmationHandler handler = BelmeLin.confirmation();
        handler.addToConfirmationMap(player.getUniqueId(), () -> {
            javaGroup.modifyPoints(group, -250000);
            // Keys are built from the group name, so a group named Foo gets Foo.isGuild and
            // Foo.becameGuild.
            javaGroup.getYml().set(group.name() + ".isGuild", true);
            javaGroup.getYml().set(group.name() + ".becameGuild", Utils.getCurrentDate());
            // Saving after both set calls writes the flag and the date to storage together.
            javaGroup.save();
            JavaBot.broadcast("\"" + group.name() + "\" has been upgraded to a guild!");
        });
    }

    @Override
    public String description() {
        return "Upgrade a group to a guild";
    }

    @Override
    public String usage() {
        return "/group upgrade";
    }

}
