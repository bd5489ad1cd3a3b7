/*
 * Adds or removes one player's UUID in a claim's "trust" list on top of
 * ModifyClaimBase.modifyClaim. modifyClaim handles parsing, lookup and permission checks, then
 * runs the lambda given here. The lambda's boolean decides whether the claims YAML is saved
 * afterwards.
 */
package com.belmelin.plugins.belmelin.nickguard.commands;

import com.belmelin.plugins.belmelin.nickguard.Claim;
import com.belmelin.plugins.belmelin.nickguard.NickGuard;
import com.belmelin.plugins.belmelin.utilities.Chat;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;

public abstract class ModifyTrustCommandBase extends ModifyClaimBase {
    public ModifyTrustCommandBase(NickGuard nickGuard, String name) {
        super(nickGuard, name);
    }

    @SuppressWarnings("unchecked")
    protected void modifyTrust(CommandSender sender, boolean isAdd, String[] args) {
        this.modifyClaim(sender, args, (section, trusted) -> {
            // modifyClaim already ensured the list exists; this repeats that guard for the
            // handler's own read of the section.
            List<String> trusts = (List<String>) section.getList("trust");
            if(trusts == null) {
                trusts = new ArrayList<>();
                section.set("trust", trusts);
            }

            // A Claim is built from the section to read its name and owner for the messages and
            // the owner check.
            Claim claim = new Claim(section);
            String trustedUid = trusted.getUniqueId().toString();

            String name = Chat.GRAY + claim.getName();
            // In the add path all three branches return true, so a save follows even when the
            // player was already trusted or is the owner.
            if(isAdd) {
                if(trusts.contains(trustedUid)) {
                    this.nickGuard.message(sender, trusted.getName() + " is already trusted within " + claim.getName() + ".");
                    return true;
                }

                // The owner is reported as already trusted without being put into the list.
                if(trusted.getUniqueId().equals(claim.getOwner().getUniqueId())) {
                    this.nickGuard.message(sender, trusted.getName() + " is already trusted within " + claim.getName() + ".");
                    return true;
                }

                if(!trusts.contains(trustedUid)) {
                    trusts.add(trustedUid);
                    this.nickGuard.message(sender, "You trusted " +  trusted.getName() + " within \"" + name + Chat.WHITE + "\".");
                    return true;
                }
            } else {
                // remove returns true only if the UUID was listed; untrusting someone not listed
                // falls through to false, with no message and no save.
                if(trusts.remove(trustedUid)) {
                    this.nickGuard.message(sender, "You untrusted " + trusted.getName() + " within \"" + name + Chat.WHITE + "\".");
                    return true;
                }
            }

            return false;
        });
    }
}
