/*
 * Shows the sending admin a header and one line per admin home, names only, taken from
 * PlayerHome's in-memory lists rather than the file. It stops with an error when no player at all
 * has homes, and with a hint when only this player has none.
 */
package com.belmelin.plugins.belmelin.admincommands.adminhomes;

import com.belmelin.plugins.belmelin.admincommands.AdminCmd;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ListHomesCommand extends AdminCmd {

    public ListHomesCommand() {
        super("listhomes");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!Permissions.isAdmin(sender)) {
            sender.sendMessage("Only admins can use that command.");
            return;
        }

        if (sender instanceof Player player) {
            // mapEmpty is true whenever no player has any home, so before the first home is set
            // every admin sees this error rather than the hint below.
            if (PlayerHome.mapEmpty()) {
                sender.sendMessage(Chat.RED + "Error: The home map is empty." + Chat.RESET + "\nThis should never happen, tell Sam");
                return;
            }

            // getHomeList gives an empty list, not null, for a player with no entry.
            List<AdminHome> theList = PlayerHome.getHomeList(player);

            if (theList.isEmpty()) {
                sender.sendMessage("You don't have any admin homes!\nUse /admin sethome <home> to create homes.");
                return;
            }

            // list homes in chat
            player.sendMessage(Chat.GRAY + ">" + Chat.RED + " Your Admin Homes");
            // Homes appear in the order their YAML keys were read when the lists were rebuilt.
            theList.forEach(home ->
                player.sendMessage("- " + Chat.GOLD + home.getName()));
            return;
        }

        sender.sendMessage("Only players can use that command.");
    }

    @Override
    public String description() {
        return "View your player homes";
    }

    @Override
    public String usage() {
        return "";
    }
}
