/*
 * Gives an admin who is a player a player head item skinned after a named player, or after
 * themselves when no name follows the "head" subcommand. execute checks admin rights, then that
 * the sender is a player, and hands both players to spawn, which builds the skull, names it, adds
 * it to the inventory and confirms in chat.
 */
package com.belmelin.plugins.belmelin.admincommands;

import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.SkullMeta;

public class PlayerheadCommand extends AdminCmd {

    public PlayerheadCommand() {
        super("head");
    }

    /**
     * Builds a single player head whose skin owner is headPlayer and whose yellow display name
     * reads like "Steve's head", then gives it to p and tells p whose head it is.
     */
    public static void spawn(Player p, OfflinePlayer headPlayer) {
        ItemStack head = new ItemStack(Material.PLAYER_HEAD, 1);
        PlayerInventory inv = p.getInventory();
        // The meta is edited on this copy and must be written back with setItemMeta, or the stack
        // keeps no owner or name.
        SkullMeta sm = (SkullMeta) head.getItemMeta();
        sm.setOwningPlayer(headPlayer);
        sm.setDisplayName(Chat.YELLOW + headPlayer.getName() + "'s head");
        head.setItemMeta(sm);
        inv.addItem(head);
        p.sendMessage("You received the head of " + headPlayer.getName() + ".");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!Permissions.isAdmin(sender)) {
            sender.sendMessage("Only admins can use that command.");
            return;
        }

        // Console and other non-player senders have no inventory, so they fall through to the
        // refusal at the end.
        if (sender instanceof Player player) {
            // if no player was specified, give player own head
            if (args.length == 0) {
                spawn(player, player);
                return;
            }

            // Only the first argument is read; any further ones are ignored.
            OfflinePlayer headPlayer = Bukkit.getOfflinePlayer(args[0]);

            spawn(player, headPlayer);
            return;
        }

        sender.sendMessage("Only players can use that command.");
    }

    @Override
    public String description() {
        return "spawn in a playerhead";
    }

    @Override
    public String usage() {
        return "<player>";
    }
}
