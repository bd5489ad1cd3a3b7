/*
 * Creates a new protection entry in the claims YAML from the two corners the sending player marked
 * earlier, which are held in the shared PosMap. execute runs a chain of checks: permission, player
 * sender, argument count, owner history, both corners present, and an unused name. Any failing
 * check messages the sender and stops. Only when all of them pass does it write the new section
 * and call save.
 */
package com.belmelin.plugins.belmelin.nickguard.commands;

import com.belmelin.plugins.belmelin.NGSubCommand;
import com.belmelin.plugins.belmelin.nickguard.Corner;
import com.belmelin.plugins.belmelin.nickguard.NickGuard;
import com.belmelin.plugins.belmelin.nickguard.PosMap;
import com.belmelin.plugins.belmelin.utilities.Chat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CreateCommand extends NGSubCommand {
    public CreateCommand(NickGuard nickGuard) {
        super(nickGuard, "create");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if(!this.nickGuard.checkPerm(sender, NickGuard.CMD_NAME + ".manage.claims")) {
            this.nickGuard.message(sender, "You don't have permission to do that.");
            return;
        }

        if(!(sender instanceof Player)) {
            sender.sendMessage(Chat.RED + "That's a player only command.");
            return;
        }

        if(args.length < 1) {
            this.nickGuard.message(sender, "Usage: /guard create <name> <owner>");
            return;
        }

        if (!this.nickGuard.playerOnly(sender)) {
            return;
        }

        String name = args[0];
        OfflinePlayer owner = null;

        // Only exactly two arguments name a different owner; one argument, or three or more, makes
        // the sender the owner, e.g. "/guard create farm" gives the sender and "/guard create farm
        // <player>" gives that player.
        if(args.length == 2) {
            owner = Bukkit.getOfflinePlayer(args[1]);
        } else {
            owner = (Player)sender;
        }

        // getOfflinePlayer returns an object even for a name nobody has used, so hasPlayedBefore
        // is what rejects unknown names; when the sender is the owner they must also have joined
        // before.
        if(!owner.hasPlayedBefore()) {
            this.nickGuard.message(sender, "That player has never joined the server before.");
            return;
        }

        Player player = (Player) sender;
        PosMap posMap = this.nickGuard.getPosMap();
        Corner p1 = posMap.getP1(player);
        if(p1 == null) {
            this.nickGuard.message(sender, "Missing position 1.");
            return;
        }
        Corner p2 = posMap.getP2(player);
        if(p2 == null) {
            this.nickGuard.message(sender, "Missing position 2.");
            return;
        }

        YamlConfiguration claimsYml = this.nickGuard.getClaimsYml();

        // The lookup uses the exact YAML key, so a new name is refused only when that same key is
        // already taken.
        ConfigurationSection ourClaim = claimsYml.getConfigurationSection(name);
        if(ourClaim != null) {
            this.nickGuard.message(sender, "A protection with that name already exists.");
            return;
        }

        // Only x and z are stored, so the protection is defined by those two coordinates alone;
        // the world is taken from where the player stands when running the command, not from the
        // corners.
        ourClaim = claimsYml.createSection(name);
        ourClaim.set("x1", p1.x);
        ourClaim.set("z1", p1.z);
        ourClaim.set("x2", p2.x);
        ourClaim.set("z2", p2.z);
        ourClaim.set("world", player.getLocation().getWorld().getName());
        ourClaim.set("owner", owner.getUniqueId().toString());
        ourClaim.set("isCommunityClaim", false);
        this.nickGuard.message(sender, "Successfully created protection '" + name + "'.");
        this.nickGuard.save(sender);
    }

    public String description() {
        return "Create a protection from the marked corners.";
    }

    /**
     * Only the name is shown here, though a second argument naming the owner is also accepted.
     */
    public String usage() {
        return ChatColor.GRAY + "<name>" + ChatColor.WHITE;
    }
}
