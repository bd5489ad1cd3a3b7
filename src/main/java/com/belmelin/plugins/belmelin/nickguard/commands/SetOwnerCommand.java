/*
 * Makes a named player the owner of a named claim by writing that player's UUID string to the
 * claim's owner key. The arguments are handed to ModifyClaimBase.modifyClaim, which passes the
 * claim and the player to the lambda. Tab completion offers the sender's own claims for the first
 * word and player names for the second.
 */
package com.belmelin.plugins.belmelin.nickguard.commands;

import com.belmelin.plugins.belmelin.nickguard.Claim;
import com.belmelin.plugins.belmelin.nickguard.NickGuard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetOwnerCommand extends ModifyClaimBase {

  public SetOwnerCommand(NickGuard nickGuard) {
    super(nickGuard, "setowner");
  }

  @Override
  public void execute(CommandSender sender, String[] args) {
    modifyClaim(sender, args, (claim, trusted) -> {
      claim.set("owner", trusted.getUniqueId().toString());
      nickGuard.message(sender,
          "Set " + trusted.getName() + " as the owner of " + claim.getName() + ".");
      return true;
    });
  }

  @Override
  public String description() {
    return "Assign an owner to this protection.";
  }

  @Override
  public String usage() {
    return ChatColor.GRAY + "<claim name> <player>";
  }

  @Override
  public List<String> onTabComplete(CommandSender sender, Command command, String alias,
      String[] args) {
    List<String> results = new ArrayList<>();

    switch (args.length) {
      case 1:
        for (Claim claim : nickGuard.getClaims()) {
          // Only claims whose owner is the very sender object, and whose name starts with the
          // typed text with case ignored, are suggested. For example, "ba" offers both "Base" and
          // "barn". A console sender gets an empty list.
          if (sender instanceof Player && claim.getOwner() == sender
              && claim.getName().toLowerCase().startsWith(args[0].toLowerCase())) {
            results.add(claim.getName());
          }
        }
        return results;
      case 2:
        // A null return makes Bukkit fall back to its default completion of online player names.
        return null;
      default:
        return Arrays.asList();
    }
  }
}
