/*
 * Prints a summary of one claim: name, owner, both corners and trusted players, plus build
 * permission when a player sender is viewing. With no arguments the claim is the one the player
 * stands in. With one argument it is matched by name ignoring case, which also works from the
 * console. More arguments are rejected, and both lookups take the first match in getClaims order.
 */
package com.belmelin.plugins.belmelin.nickguard.commands;

import com.belmelin.plugins.belmelin.NGSubCommand;
import com.belmelin.plugins.belmelin.nickguard.Claim;
import com.belmelin.plugins.belmelin.nickguard.NickGuard;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Utils;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class InfoCommand extends NGSubCommand {
    public InfoCommand(NickGuard nickGuard) {
        super(nickGuard, "info");
    }

    public void execute(CommandSender sender, String[] args) {
        Claim claim = null;
        if(args.length == 0) {
            if(!(sender instanceof Player player)) {
                this.nickGuard.message(sender, "The command can only be used by a player.");
                return;
            }

            for(Claim aClaim : this.nickGuard.getClaims()) {
                if(aClaim.containsLocation(player.getLocation())) {
                    claim = aClaim;
                    break;
                }
            }

            if(claim == null) {
                String youAreNotStanding = "You are not standing within a protection.";
                // The spawn note depends only on the player's own position and is appended to the
                // not-in-a-protection message when it applies.
                String spawnChunks = Utils.withinSpawnChunks(player) ? " You are within the spawn region." : "";
                this.nickGuard.message(sender, youAreNotStanding + spawnChunks);
                return;
            }
        } else if(args.length == 1) {
            for(Claim aClaim : this.nickGuard.getClaims()) {
                // equalsIgnoreCase means "Farm" and "farm" find the same claim, unlike the
                // exact-key lookups used when creating or renaming.
                if(aClaim.getName().equalsIgnoreCase(args[0])) {
                    claim = aClaim;
                    break;
                }
            }

            if(claim == null) {
                this.nickGuard.message(sender, "That is not an existing protection.");
                return;
            }
        } else {
            this.nickGuard.message(sender, "Error: Too many arguments.");
            return;
        }

        // Each trusted entry is a UUID string turned back into a player name; the list is built
        // for every claim but printed only when the count is 1 to 19.
        StringBuilder list = new StringBuilder();
        claim.getTrusted().forEach(uuid -> {
            if(list.length() > 0) {
                list.append(", ");
            }

            OfflinePlayer player = Bukkit.getOfflinePlayer(UUID.fromString(uuid));
            list.append(player.getName());
        });

        int trustedPlayers = claim.getTrusted().size();
        OfflinePlayer owner = claim.getOwner();
        String tag = Chat.DARK_GRAY + "> " + Chat.RESET;
        String line = Chat.DARK_GRAY + Chat.bar(15) + Chat.RESET;
        // A community claim gets a yellow "* " before the closing bar, where other claims get a
        // single space.
        String end = claim.isCommunityClaim() ? Chat.YELLOW + "* " + line : " " + line;

        sender.sendMessage(line + " " + Chat.GOLD + claim.getName() + end);
        sender.sendMessage(tag + "Owner: " + Chat.GRAY + owner.getName());
        sender.sendMessage(tag + "First corner: " + Chat.GRAY  + "(x" + claim.x1 + ", z" + claim.z1 + ")");
        sender.sendMessage(tag + "Second corner: " + Chat.GRAY + "(x" + claim.x2 + ", z" + claim.z2 + ")");
        // Three display cases by count: 0 prints "none", 1 to 19 print the joined names (2 gives
        // "2 trusted players: <a>, <b>"), and 20 or more print only the number.
        if(trustedPlayers == 0) {
            sender.sendMessage(tag + "Trusted members: " + Chat.GRAY + "none");
        } else if(trustedPlayers < 20) {
            sender.sendMessage(tag + trustedPlayers + " trusted players: " + Chat.GRAY + list);
        }
        else {
            sender.sendMessage(tag + "Trusted members: " + Chat.GRAY + trustedPlayers);
        }

        // Console senders stop after the summary; only players get the spawn and build-permission
        // lines.
        if(sender instanceof Player player) {
            //Let's make sure that we don't tell the owner about whether they are allowed.
            if(claim.getOwner() == player) {
                return;
            }

            // This checks the viewer's own position, so the note reflects where the player stands,
            // even for a claim looked up by name.
            if(Utils.withinSpawnChunks(player)) {
                sender.sendMessage(tag + Chat.RED + "This protection is within the spawn chunks.");
            }
            // The italic staff suffix is added whenever the player is allowed and also counts as
            // staff.
            if(claim.isAllowed(player)) {
                String ifStaff = Permissions.isStaff(player) ? Chat.ITALIC_GRAY + " staff bypass" : "";
                sender.sendMessage(tag + Chat.GREEN + "You have permission to build here." + ifStaff);
            }
            else {
                sender.sendMessage(tag + Chat.RED + "You do not have permission to build here.");
            }
        }
    }

    public String description() {
        return "View information about a claim.";
    }

    public String usage() {
        return "[<claim>]";
    }
}
