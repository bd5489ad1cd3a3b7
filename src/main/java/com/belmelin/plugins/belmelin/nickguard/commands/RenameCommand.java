/*
 * Renames the claim the sending player stands in by moving its YAML section from the old key to
 * the new one and saving. It then tells the owner if they are online and are not the sender.
 * Without an argument it only prints usage, or a nothing-here message when the player is outside
 * every claim.
 */
package com.belmelin.plugins.belmelin.nickguard.commands;

import com.belmelin.plugins.belmelin.NGSubCommand;
import com.belmelin.plugins.belmelin.nickguard.Claim;
import com.belmelin.plugins.belmelin.nickguard.NickGuard;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class RenameCommand extends NGSubCommand {
    public RenameCommand(NickGuard nickGuard) {
        super(nickGuard, "rename");
    }

    public void execute(CommandSender sender, String[] args) {
        if(!this.nickGuard.checkPerm(sender, NickGuard.CMD_NAME + ".manage.claims")) {
            this.nickGuard.message(sender, "You don't have permission to do that.");
            return;
        }

        Claim oldClaim = null;
        if(!(sender instanceof Player player)) {
            this.nickGuard.message(sender, "The command can only be used by a player.");
            return;
        }

        //Find the claim the player is standing in.
        for (Claim claim : this.nickGuard.getClaims()) {
            if (claim.containsLocation(player.getLocation())) {
                oldClaim = claim;
                break;
            }
        }

        // With no argument, a found claim yields the usage line and execution falls past the next
        // block, which needs at least one argument.
        if (args.length == 0) {
            if (oldClaim == null) {
                this.nickGuard.message(sender, "There's nothing here to rename.");
                return;
            }

            this.nickGuard.message(sender, "Usage: /guard rename <new name>");
        }

        if (args.length > 0) {
            String newName = args[0];

            YamlConfiguration claimsYml = this.nickGuard.getClaimsYml();
            // The taken-name check runs before the location check, so a player outside any claim
            // who gives a taken name is told about the clash first.
            ConfigurationSection newClaimYml = claimsYml.getConfigurationSection(newName);

            if (newClaimYml != null) {
                this.nickGuard.message(sender, "A claim with that name already exists.");
                return;
            }

            if (oldClaim == null) {
                this.nickGuard.message(sender, "There's nothing here to rename.");
                return;
            }

            String oldName = oldClaim.getName();
            OfflinePlayer offlineOwner = oldClaim.getOwner();

            //Create the new entry with the old config.
            newClaimYml = claimsYml.getConfigurationSection(oldName);
            // The old key is cleared only after the new key holds the section, so the owner,
            // corners and trust list are carried over to the new name.
            this.nickGuard.getClaimsYml().set(newName, newClaimYml);
            this.nickGuard.getClaimsYml().set(oldName, null);

            this.nickGuard.save(sender);
            this.nickGuard.message(sender, "Successfully renamed the protection to \"" + newName + "\".");
            // isOnline guards the cast to Player below; an owner who is the sender is not messaged
            // twice.
            if (offlineOwner.isOnline() && sender != offlineOwner) {
                this.nickGuard.message((Player)offlineOwner, "Your protection has been renamed from \"" + oldName + "\" to \"" + newName + "\" by " + sender.getName() + ".");
            }
        }
    }

    public String description() {
        return "Rename a claim.";
    }

    public String usage() {
        return "";
    }
}
