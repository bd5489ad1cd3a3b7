/*
 * Keeps, for each player UUID, a rolling in-memory list of clickable chat lines that describe
 * saved positions. saveLocation builds a line from the player's current location and world name
 * and appends it. It skips the save when that location text already appears in the list, and it
 * drops the oldest entry once a ninth is added. getLocations returns the stored list itself, so
 * callers see every later save.
 */
package com.belmelin.plugins.belmelin.modcommands.locationsave;

import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class SavedLocation {

    /**
     * Static and keyed by player UUID, so all callers share it; nothing here writes it to disk.
     */
    private static Map<UUID, List<TextComponent>> map = new HashMap<>();

    public static List<TextComponent> getLocations(UUID uuid) {
        // putIfAbsent means a player who never saved gets an empty list rather than null.
        map.putIfAbsent(uuid, new ArrayList<>());
        return map.get(uuid);
    }

    public static void saveLocation(Player player, String whatKind) {

        map.putIfAbsent(player.getUniqueId(), new ArrayList<>());

        String location = Utils.locationToString(player.getLocation());

        // if the location is already saved, do nothing
        if (alreadyContainsLocation(player, player.getLocation())) {
            return;
        }

        String message =  Chat.GRAY + "> " + Chat.RESET +
                location + Chat.RESET + Chat.DARK_GRAY + " (" +  Utils.worldToString(player.getWorld()) + ") " + whatKind;

        TextComponent textComponent = Utils.addLocationToClick(message, player.getLocation());

        List<TextComponent> compList = map.get(player.getUniqueId());
        compList.add(textComponent);
        // Adding a ninth entry removes index 0, the oldest, so at most eight stay.
        if (compList.size() > 8) {
            compList.remove(0);
        }
        map.put(player.getUniqueId(), compList);
    }

    private static boolean alreadyContainsLocation(Player player, Location location) {
        String theLocation = Utils.locationToString(player.getLocation());
        List<TextComponent> list = map.get(player.getUniqueId());

        for (TextComponent t : list) {
            // Matching is a substring test on the rendered plain text, so a position counts as
            // saved when its location string appears anywhere in an earlier line.
            if (t.toPlainText().contains(theLocation)) {
                return true;
            }
        }

        return false;
    }


}
