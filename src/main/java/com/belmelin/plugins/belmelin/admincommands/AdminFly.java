/*
 * Handles a flight command for staff: with no arguments it toggles flight, and with an argument it
 * forces flight on at one of four speeds. The static flying list records who this command has
 * turned flight on for and is shared by every instance; the toggle reads it, so it can disagree
 * with a player's actual flight if something else changes it.
 */
package com.belmelin.plugins.belmelin.admincommands;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class AdminFly extends AdminCommandBase {

    /*
    Toggles flight for head mods and admins, or sets their flight speed.
     */

    public static ArrayList<UUID> flying = new ArrayList<>();

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

        // Check Permission
        if (!hasPermission(sender) || sender instanceof ConsoleCommandSender) {
            noPermission(sender);
            return false;
        } else {

            Player player = (Player) sender;
            UUID uuid = player.getUniqueId();

            if (args.length == 0) {
                if (!flying.contains(uuid)) {
                    enableFlight(player);

                } else {
                    disableFlight(player);
                }
            }

            // Any argument turns flight on and adds the player to flying, so a later bare command
            // disables it.
            if (args.length > 0) {
                modifySpeed(player, args);
            }
        }
        return true;
    }

    private void enableFlight(Player p) {
        p.setAllowFlight(true);
        p.setFlying(true);
        // Enabling always resets the speed to the default 0.1.
        p.setFlySpeed(0.1f);

        flying.add(p.getUniqueId());
    }

    private void disableFlight(Player p) {
        p.setAllowFlight(false);
        p.setFlying(false);

        flying.remove(p.getUniqueId());
    }

    private void modifySpeed(Player p, String[] args) {
        String input = args[0];

        float speed = 0.1f;

        // Inputs "1" to "4" map to 0.2 to 0.5; anything else keeps 0.1 and sends no message.
        if (input.equals("1")) {
            speed = 0.2f;
            p.sendMessage("Set flight speed to 1.");
        }

        if (input.equals("2")) {
            speed = 0.3f;
            p.sendMessage("Set flight speed to 2.");
        }

        if (input.equals("3")) {
            speed = 0.4f;
            p.sendMessage("Set flight speed to 3.");
        }

        if (input.equals("4")) {
            speed = 0.5f;
            p.sendMessage("Set flight speed to 4.");
        }

        p.setAllowFlight(true);
        p.setFlying(true);
        p.setFlySpeed(speed);
        // Checked first because remove takes out only one copy, so a duplicate would leave the
        // player listed after disabling.
        if (!flying.contains(p.getUniqueId())) flying.add(p.getUniqueId());
    }
}
