/*
 * Holds one player's birthday entry read from a YAML section named by the player's UUID string,
 * keeping the stored date text and set flag; the username is looked up from that UUID on every
 * call.
 */
package com.belmelin.plugins.belmelin.playercommands.birthday;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;

public class Birthday {
    private final boolean set;
    private final String date;
    private final String uuid;

    public Birthday(ConfigurationSection yml) {
        uuid = yml.getName();
        date = yml.getString("date");
        set = yml.getBoolean("set");
    }

    public String getUsername() {
        OfflinePlayer target = Bukkit.getOfflinePlayer(UUID.fromString(uuid));
        return target.getName();
    }

    public String getDate() {
        return date;
    }

    public String getUUID() {
        return uuid;
    }

    public boolean isSet() {
        return set;
    }

}
