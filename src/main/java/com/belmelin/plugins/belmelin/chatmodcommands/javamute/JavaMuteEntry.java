package com.belmelin.plugins.belmelin.chatmodcommands.javamute;

import java.util.UUID;

import org.bukkit.configuration.ConfigurationSection;

/**
 * This is a class that has all the information in a muteYml.yml entry.
 *
 * All the information gotten is stored in instance variables.
 */
public class JavaMuteEntry {

    //Instance variables
    private final UUID uuid;
    private final String source;
    private final String username;
    private final String muteType;
    private long expiration;

    /**
     * Constructor for JavaMuteEntry objects from the muteYml.yml
     */
    public JavaMuteEntry(ConfigurationSection yml) {
        // The section name is the top-level key, which Mute writes as the player's UUID string.
        uuid = UUID.fromString(yml.getName());
        source = yml.getString("source");
        muteType = yml.getString("type");
        username = yml.getString("username");
        // Every section needs a "type". "expires" is read only for temp mutes, so expiration stays
        // 0 for regular and shadow entries.
        if (muteType.equals("temp")) {
            expiration = yml.getLong("expires");
        }
    }

    /**
     * Obtains the source of the JavaMuteEntry from the muteYml.yml
     */
    public String getSource() {
        return source;
    }

    /**
     * Obtains the username of the JavaMute from the muteYml.yml
     */
    public String getUsername() {
        return username;
    }

    /**
     * Obtains the UUID of the JavaMuteEntry from the muteYml.yml
     */
    public UUID getUUID() {
        return uuid;
    }

    /**
     * Obtains the mute type of the JavaMuteEntry from the muteYml.yml
     */
    public String getType() {
        return muteType;
    }

    /**
     * If the mute is ever temporary, this
     * method will give the time it
     * expires at.
     */
    public long getExpiration() {
        return expiration;
    }
}
