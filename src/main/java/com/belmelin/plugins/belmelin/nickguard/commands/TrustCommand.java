/*
 * Trusts a player in a named claim by calling ModifyTrustCommandBase.modifyTrust with true, where
 * UntrustCommand passes false. Parsing and storage all happen in that shared method. Tab
 * completion suggests the sender's own claims, then player names.
 */
package com.belmelin.plugins.belmelin.nickguard.commands;

import com.belmelin.plugins.belmelin.nickguard.Claim;
import com.belmelin.plugins.belmelin.nickguard.NickGuard;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TrustCommand extends ModifyTrustCommandBase {

  public TrustCommand(NickGuard nickGuard) {
    super(nickGuard, "trust");
  }

  @Override
  public void execute(CommandSender sender, String[] args) {
    modifyTrust(sender, true, args);
  }

  @Override
  public String description() {
    return "Trust a player to build in this claim.";
  }

  @Override
  public String usage() {
    return ChatColor.GRAY + "<claim name> <player>";
  }

  @Override
  public List<String> onTabComplete(CommandSender sender, Command command, String alias,
                                    String[] args) {

    ArrayList<String> results = new ArrayList<>();

    switch (args.length) {
      case 1:
        for (Claim claim : nickGuard.getClaims()) {
          // Owners are compared by reference, so only a player sender's own claims are offered,
          // and only those whose names start with the typed prefix, with case ignored.
          if (sender instanceof Player && claim.getOwner() == sender
              && claim.getName().toLowerCase().startsWith(args[0].toLowerCase())) {
            results.add(claim.getName());
          }
        }
        return results;
      case 2:
        // Null gives the second word Bukkit's default completion of online player names; any later
        // word gets an empty immutable list.
        return null;
      default:
        return List.of();
    }
  }
}
