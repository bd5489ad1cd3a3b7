/*
 * Sets the isCommunityClaim flag of a named claim in the claims YAML, saves it, and then tells the
 * sender. It also tells the claim's owner when the owner is online and is not the sender.
 */
package com.belmelin.plugins.belmelin.nickguard.commands;

import com.belmelin.plugins.belmelin.NGSubCommand;
import com.belmelin.plugins.belmelin.nickguard.Claim;
import com.belmelin.plugins.belmelin.nickguard.NickGuard;
import com.belmelin.plugins.belmelin.utilities.Chat;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetFlagCommand extends NGSubCommand {

  public SetFlagCommand(NickGuard nickGuard) {
    super(nickGuard, "setflag");
  }

  @Override
  public void execute(CommandSender sender, String[] args) {

    if (!nickGuard.checkPerm(sender, NickGuard.CMD_NAME + ".manage.claims")) {
      nickGuard.message(sender, "You don't have permission to do that.");
      return;
    }

    if (!(sender instanceof Player)) {
      nickGuard.message(sender, "The command can only be used by a player.");
      return;
    }

    // The match ignores case, so "TRUE" passes, and Boolean.parseBoolean, which also ignores case,
    // turns it into true; any words after the second are ignored.
    if (args.length < 2 || !args[1].matches("(?i)true|false")) {
      nickGuard.message(sender, "Usage: /guard setflag <protection> <true|false>");
      return;
    }

    if (nickGuard.getClaim(args[0]) == null) {
      nickGuard.message(sender, "Didn't find a claim by that name.");
      return;
    }

    Claim claim = nickGuard.getClaim(args[0]);
    boolean bool = Boolean.parseBoolean(args[1]);
    // The path uses the stored claim name, not the typed argument, so the flag lands at <claim
    // name>.isCommunityClaim.
    nickGuard.getClaimsYml().set(claim.getName() + ".isCommunityClaim", bool);
    nickGuard.save(sender);
    nickGuard.message(sender, claim.getName() + " isCommunityClaim set to " + bool + ".");
    OfflinePlayer theOwner = claim.getOwner();

    // The owner is compared by reference, so an owner who runs the command gets only the
    // confirmation above, not a second notice.
    if (theOwner.isOnline() && sender != theOwner) {
      nickGuard.message((Player) theOwner, "A change has been made to your protection " + Chat.GRAY
          + claim.getName() + ": Community Protection set to " + bool);
    }
  }

  @Override
  public String description() {
    return "Set community flag.";
  }

  @Override
  public String usage() {
    return "";
  }

}
