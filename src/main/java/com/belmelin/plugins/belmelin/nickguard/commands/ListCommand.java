/*
 * Lists the names of the claims owned by one player, taken from getOwnedClaims. Staff may pass a
 * player name to list someone else's claims, and the messages then switch to third person.
 * Everyone else sees their own claims.
 */
package com.belmelin.plugins.belmelin.nickguard.commands;

import com.belmelin.plugins.belmelin.NGSubCommand;
import com.belmelin.plugins.belmelin.nickguard.Claim;
import com.belmelin.plugins.belmelin.nickguard.NickGuard;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;

import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class ListCommand extends NGSubCommand {
    public ListCommand(NickGuard nickGuard) {
        super(nickGuard, "list");
    }

    public void execute(CommandSender sender, String[] args) {
        OfflinePlayer target = null;
        boolean staff = false;
        if(Permissions.isStaff(sender)) {
            // Allow listing for other players if sender is staff
            if(args.length == 1) {
                target = Bukkit.getOfflinePlayer(args[0]);
                staff = true;
            } else {
                if (!this.nickGuard.playerOnly(sender)) return;
                target = (OfflinePlayer)sender;
            }
        } else {
            // For non-staff any arguments are ignored.
            target = (OfflinePlayer)sender;
        }

        List<Claim> owned = this.nickGuard.getOwnedClaims(target);

        if(owned.isEmpty()) {
            if(!staff) {
                this.nickGuard.message(sender, "You don't own any protections!");
            } else {
                // This reply goes through sendMessage directly rather than through the plugin's
                // message helper.
                sender.sendMessage("That player doesn't own any protections.");
            }
            return;
        }

        if(staff) {
            this.nickGuard.message(sender, "Protections for " + target.getName() + ":");
        }
        else {
            this.nickGuard.message(sender, "Your protections:");
        }
        for(Claim claim : owned) {
            sender.sendMessage(Chat.GRAY + "- " + Chat.RESET + claim.getName());
        }
    }

    public String description() {
        return "View all claims.";
    }

    public String usage() {
        return "<claim>";
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Returning null lets Bukkit fall back to completing online player names, which suits the
        // staff-only player argument; everyone else gets no suggestions.
        if(Permissions.isStaff(sender)) return null;
        else return Collections.emptyList();
    }
}
