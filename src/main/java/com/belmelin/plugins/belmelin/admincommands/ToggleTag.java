/*
 * Toggles the sending player's LuckPerms chat prefix between the admin tag and none by dispatching
 * luckperms commands as that player. It reads the cached prefix: none, or any other prefix, gets
 * the admin tag, while an existing admin tag, compared ignoring case, is cleared.
 */
package com.belmelin.plugins.belmelin.admincommands;

import com.belmelin.plugins.belmelin.BelmeLin;

import net.luckperms.api.model.user.User;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ToggleTag extends AdminCmd {

    public ToggleTag() {
        super("toggletag");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!(sender instanceof Player player))
            return;

        // getPlayerAdapter maps the online Bukkit player to the LuckPerms user whose cached meta
        // is read below.
        User user = BelmeLin.getLuckPerms().getPlayerAdapter(Player.class).getUser(player);

        // if there is no prefix, add admin prefix
        if (user.getCachedData().getMetaData().getPrefix() == null) {
            // The command is dispatched with the player as sender, so it runs under that player's
            // own permissions.
            Bukkit.dispatchCommand(player, "luckperms user " + player.getName() + " meta setprefix \"&c[Admin]\"");
            return;
        }

        // is there an admin prefix?
        String prefix = user.getCachedData().getMetaData().getPrefix();

        // Any other prefix, such as a rank tag, is replaced by the admin tag rather than kept.
        if (prefix.equalsIgnoreCase("&c[Admin]")) {
            // remove prefix
            Bukkit.dispatchCommand(player, "luckperms user " + player.getName() + " meta setprefix \"\"");
        }
        else {
            // add prefix
            Bukkit.dispatchCommand(player, "luckperms user " + player.getName() + " meta setprefix \"&c[Admin]\"");
        }
    }

    @Override
    public String description() {
        return "toggle your admin tag";
    }

    @Override
    public String usage() {
        return "";
    }
}
