/*
 * Toggles a player's entry in a static map from UUID to name when the command is given with no
 * arguments; the map is the only state this command changes, and with any argument it does nothing
 * but still returns true.
 */
package com.belmelin.plugins.belmelin.admincommands;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class AdminGodMode extends AdminCommandBase {

    /*
    Toggles god mode for head mods and admins.
     */

    public static HashMap<UUID, String> godModePlayers = new HashMap<>();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

        // Check Permission
        if (!hasPermission(sender) || sender instanceof ConsoleCommandSender) {
            noPermission(sender);
            // As in AdminFly, console is refused and false makes Bukkit show the usage.
            return false;
        } else {
            Player player = (Player) sender;
            UUID uuid = player.getUniqueId();

            if (args.length == 0) {

                if (!godModePlayers.containsKey(uuid)) {
                    godModePlayers.put(uuid, player.getName());
                    player.sendMessage("God mode enabled. " + ChatColor.GREEN + "You will no longer take damage.");
                } else {
                    godModePlayers.remove(uuid);
                    player.sendMessage("God mode disabled. " + ChatColor.RED + "You will once again take damage.");
                }
            }
        }
        return true;
    }
}
