/*
 * Deletes the claim the sending player is standing in, using two steps. The bare command shows a
 * warning with the claim name and its trusted count. Only the literal argument
 * "confirmclaimdelete" removes the YAML section, saves, and alerts other staff. Each step finds
 * the claim again from the player's current location, so the confirm deletes whichever claim they
 * stand in at that moment.
 */
package com.belmelin.plugins.belmelin.nickguard.commands;

import com.belmelin.plugins.belmelin.NGSubCommand;
import com.belmelin.plugins.belmelin.nickguard.Claim;
import com.belmelin.plugins.belmelin.nickguard.NickGuard;
import com.belmelin.plugins.belmelin.utilities.Staff;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DeleteCommand extends NGSubCommand {
    public DeleteCommand(NickGuard nickGuard) {
        super(nickGuard, "delete");
    }

    public void execute(CommandSender sender, String[] args) {
        if(!this.nickGuard.checkPerm(sender, NickGuard.CMD_NAME + ".manage.claims")) {
            this.nickGuard.message(sender, "You don't have permission to do that.");
            return;
        }

        // Any first argument other than the exact confirm word, e.g. "/ng delete yes", matches
        // neither branch below and the command ends without a message.
        boolean isConfirm = (args.length > 0 && args[0].equals("confirmclaimdelete"));

        Claim theClaim = null;

        if(!(sender instanceof Player player)) {
            this.nickGuard.message(sender, "The command can only be used by a player.");
            return;
        }

        //Find the claim the player is standing in.
        for (Claim claim : this.nickGuard.getClaims()) {
            // The first claim in getClaims order whose area holds the player is taken, so where
            // claims overlap that order decides which one is deleted.
            if (claim.containsLocation(player.getLocation())) {
                theClaim = claim;
                break;
            }
        }

        if (isConfirm) {
            if (theClaim == null) {
                this.nickGuard.message(sender, "There's nothing here to delete.");
                return;
            }

            // Setting the key to null removes the whole claim section from the YAML; the change
            // reaches disk through the save call that follows.
            this.nickGuard.getClaimsYml().set(theClaim.getName(), null);
            this.nickGuard.save(sender);
            this.nickGuard.message(sender, "You have successfully deleted the claim \"" + theClaim.getName() + "\".");
            Staff.alertOthers(sender, sender.getName() + " has deleted the claim \"" + theClaim.getName() + "\".", true);
        }

        // Reached with an empty argument list only, since the confirm path needs one argument;
        // this branch warns and never deletes.
        if (args.length == 0) {

            if (theClaim == null) {
                this.nickGuard.message(sender, "You are not standing within a claim.");
            } else {
                sender.sendMessage(ChatColor.GOLD + "[Notice] " + ChatColor.WHITE + "You are about to " + ChatColor.RED + "DELETE " + ChatColor.WHITE + "\"" + theClaim.getName() + "\". Are you sure? (" + theClaim.getTrusted().size() + " trusted players!)");
                sender.sendMessage(ChatColor.GOLD + "[Notice] " + ChatColor.WHITE + "To confirm, type " + ChatColor.RED + "/ng delete confirmclaimdelete " + ChatColor.WHITE + "to delete this claim.");
            }
            return;
        }
    }

    public String description() {
        return "Delete a claim.";
    }

    public String usage() {
        return "";
    }
}
