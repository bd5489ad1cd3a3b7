/*
 * Moves the corners of a claim already stored in the claims YAML to the two positions the calling
 * player has marked. Checks run in a fixed order: the manage-claims permission, a player sender,
 * exactly one argument, both marked corners, then an existing claim section. The first check that
 * fails messages the sender and stops. Only x and z are written, and the change is saved through
 * NickGuard.
 */
package com.belmelin.plugins.belmelin.nickguard.commands;

import com.belmelin.plugins.belmelin.NGSubCommand;
import com.belmelin.plugins.belmelin.nickguard.Corner;
import com.belmelin.plugins.belmelin.nickguard.NickGuard;
import com.belmelin.plugins.belmelin.nickguard.PosMap;
import com.belmelin.plugins.belmelin.utilities.Chat;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ResizeCommand extends NGSubCommand {

  public ResizeCommand(NickGuard nickGuard) {
    super(nickGuard, "resize");
  }

  @Override
  public void execute(CommandSender sender, String[] args) {
    if (!nickGuard.checkPerm(sender, NickGuard.CMD_NAME + ".manage.claims")) {
      nickGuard.message(sender, "You don't have permission to do that.");
      return;
    }

    if (!(sender instanceof Player)) {
      sender.sendMessage(Chat.RED + "That's a player only command.");
      return;
    }

    // Zero words and several words are both rejected, so a claim name can't contain spaces.
    if (args.length != 1) {
      nickGuard.message(sender, "Bad or missing claim name.");
      return;
    }

    if (!nickGuard.playerOnly(sender)) {
      return;
    }

    String name = args[0];
    Player player = (Player) sender;
    PosMap posMap = nickGuard.getPosMap();
    Corner p1 = posMap.getP1(player);
    if (p1 == null) {
      nickGuard.message(sender, "Missing position 1.");
      return;
    }

    Corner p2 = posMap.getP2(player);
    if (p2 == null) {
      nickGuard.message(sender, "Missing position 2.");
      return;
    }

    YamlConfiguration claimsYml = nickGuard.getClaimsYml();
    // Claim names are top-level section keys, so a name with no section means there is no such
    // claim.
    ConfigurationSection toResize = claimsYml.getConfigurationSection(name);
    if (toResize == null) {
      nickGuard.message(sender,
          "Couldn't find that claim. Did you mean to use /guard create?");
      return;
    }

    // Existing keys are overwritten in place and other keys in the section are kept; p1 and p2 are
    // stored as given, without sorting the smaller coordinate into x1 or z1.
    toResize.set("x1", p1.x);
    toResize.set("z1", p1.z);
    toResize.set("x2", p2.x);
    toResize.set("z2", p2.z);
    nickGuard.message(sender, "Successfully resized claim '" + name + "'.");
    nickGuard.save(sender);
  }

  @Override
  public String description() {
    return "Resize an existing claim.";
  }

  @Override
  public String usage() {
    return ChatColor.GRAY + "<name>" + ChatColor.WHITE;
  }
}
