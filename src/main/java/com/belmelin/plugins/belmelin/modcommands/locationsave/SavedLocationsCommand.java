/*
 * Handles a staff command that prints the sender's saved location lines from SavedLocation.
 * Console senders get a refusal, players without permission get the base class's denial, and a
 * player with no entries gets an error instead of an empty header.
 */
package com.belmelin.plugins.belmelin.modcommands.locationsave;

import com.belmelin.plugins.belmelin.modcommands.ModCommandBase;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Staff;

import java.util.List;
import java.util.UUID;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SavedLocationsCommand extends ModCommandBase {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

        if (sender instanceof Player) {
            Player player = (Player) sender;

            if (!hasPermission(sender))	{ noPermission(sender); return true; }

            UUID uuid = player.getUniqueId();

            // getLocations creates an empty list on first use, so this is never null, and the
            // emptiness check below covers players who never saved.
            List<TextComponent> savedLocations = SavedLocation.getLocations(uuid);

            if (savedLocations.isEmpty()) {
                Staff.error(sender, "There aren't any saved locations for you.");
                return true;
            }

            player.sendMessage(Chat.bar(13) + Chat.GRAY + " Saved Locations " + Chat.bar(13));
            // Each entry is a TextComponent, so it goes through player.spigot() rather than the
            // String sendMessage used for the header, which keeps its click action.
            savedLocations.forEach(text -> player.spigot().sendMessage(text));

            return false;
        }

        sender.sendMessage(Chat.RED + "That's a player only command.");

        return true;

    }
}
