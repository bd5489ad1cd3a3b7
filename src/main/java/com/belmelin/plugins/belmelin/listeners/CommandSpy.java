/*
 * Relays players' commands to online admins who are in mod status and have the matching spy toggle
 * on. Private-message commands follow the PM spy toggle, and every other command follows the
 * command spy toggle. A staff sender using an ignored command relays nothing.
 */
package com.belmelin.plugins.belmelin.listeners;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.toggle.Toggle;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Staff;

import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Handles sending command spy notifications for moderators who have it enabled.
 */
public class CommandSpy {
    public void notify(Player sender, String command) {
        boolean ignoreCommand = false;

        for (String ignoredCommand : ignoredCommands) {
            // The ignore list applies only to staff senders, so a non-staff player's /ban is still
            // relayed.
            if (Permissions.isStaff(sender) && command.startsWith(ignoredCommand)) {
                ignoreCommand = true;
                break;
            }
        }

        if (ignoreCommand) {
            return;
        }

        for (Player admin : Staff.getOnlineAdmins()) {
            if (!BelmeLin.getToggleState(admin, Toggle.MOD_STATUS)) {
                continue;
            }

            if (sender == admin) {
                continue;
            }

            // Returning here ends the whole loop, so once any admin passes the two checks above,
            // an isNick sender reaches no one.
            if (Permissions.isNick(sender)) {
                return;
            }

            boolean commandSpyEnabled = BelmeLin.getToggleState(admin, Toggle.COMMAND_SPY);
            boolean pmSpyEnabled = BelmeLin.getToggleState(admin, Toggle.PM_SPY);

            // With both toggles on, an admin sees everything; with only command spy on, /msg lines
            // are skipped but other commands are shown.
            if (!pmSpyEnabled && isPrivateMessage(command)) {
                continue;
            }

            if (!commandSpyEnabled && ! isPrivateMessage(command)) {
                continue;
            }

            String message = Chat.GRAY + sender.getName() + ": " + Chat.RED + command;
            admin.sendMessage(message);
        }
    }

    private boolean isPrivateMessage(String command) {
        for (String msgCmd : messageCommands) {
            if (command.startsWith(msgCmd)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entries end in a space so only the whole command word matches; for example "/me waves" does
     * not count as "/m ".
     */
    private final List<String> messageCommands = Arrays.asList(
            "/msg ",
            "/m ",
            "/tell ",
            "/r ",
            "/reply "
    );

    private final List<String> ignoredCommands = Arrays.asList(
            "/co l",
            "/a ",
            "/ban",
            "/setreason"
    );


}
