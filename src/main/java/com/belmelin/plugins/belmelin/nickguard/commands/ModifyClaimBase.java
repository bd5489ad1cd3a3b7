/*
 * Shared front end for subcommands that change a claim given a claim name and a player name.
 * modifyClaim validates the two arguments, resolves the player and the claim's YAML section, and
 * makes sure a "trust" list exists. It then checks that a player sender is a claim manager or the
 * owner, and passes the section and player to a handler supplied by the subclass. The YAML is
 * saved only if that handler returns true. Tab completion offers claim names first and online
 * player names second.
 */
package com.belmelin.plugins.belmelin.nickguard.commands;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.NGSubCommand;
import com.belmelin.plugins.belmelin.nickguard.Claim;
import com.belmelin.plugins.belmelin.nickguard.NickGuard;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public abstract class ModifyClaimBase extends NGSubCommand {
    /**
     * Callback that performs the change; returning true requests a save, false skips it.
     */
    public interface ModifyHandler {
        boolean handler(ConfigurationSection claim, OfflinePlayer trusted);
    }

    public ModifyClaimBase(NickGuard nickGuard, String name) {
        super(nickGuard, name);
    }

    @SuppressWarnings("unchecked")
    protected void modifyClaim(CommandSender sender, String[] args, ModifyHandler handler) {
        // Argument counts are checked from too many to too few, so 3 or more, 0, and 1 argument
        // each get their own message.
        if(args.length > 2) {
            this.nickGuard.message(sender, "Too many arguments.");
            return;
        }
        if(args.length < 1) {
            this.nickGuard.message(sender, "You must enter a claim name.");
            return;
        }
        if(args.length < 2) {
            this.nickGuard.message(sender, "You must enter a username.");
            return;
        }

        OfflinePlayer trusted = Bukkit.getOfflinePlayer(args[1]);
        // An online player passes even without hasPlayedBefore, so someone in their first session
        // can still be named.
        if(!trusted.hasPlayedBefore() && !trusted.isOnline()) {
            this.nickGuard.message(sender, "That player has never joined the server before.");
            return;
        }

        YamlConfiguration claimsYml = this.nickGuard.getClaimsYml();
        // The claim name must match the YAML key exactly, letter case included.
        ConfigurationSection claim = claimsYml.getConfigurationSection(args[0]);
        if(claim == null) {
            this.nickGuard.message(sender, "Unknown claim.");
            return;
        }

        // The cast is unchecked; entries are UUID strings, as the trust handler writes them.
        List<String> trusts = (List<String>) claim.getList("trust");
        if(trusts == null) {
            trusts = new ArrayList<>();
            claim.set("trust", trusts);
        }

        // Non-player senders skip this check. A player passes with the manage permission or when
        // their UUID string equals the stored owner, and otherwise the command returns with no
        // message.
        if (sender instanceof Player && !this.nickGuard.checkPerm(sender, NickGuard.CMD_NAME + ".manage.claims") && !((Player) sender).getUniqueId().toString().equals(claim.get("owner"))) {
            return;
        }

        if(handler.handler(claim, trusted)) {
            this.nickGuard.save(sender);
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> ret = new ArrayList<>();

        if(args.length == 1) {
            for(Claim claim : this.nickGuard.getClaims()) {
                ret.add(claim.getName());
            }
        }
        else if(args.length == 2) {
            // Only online players are suggested, though the command itself also accepts offline
            // players who have joined before.
            for(Player player : BelmeLin.getPlugin().getServer().getOnlinePlayers()) {
                ret.add(player.getName());
            }
        }
        return ret;
    }
}
