package com.belmelin.plugins.belmelin.chatmodcommands.javamute;

import java.util.UUID;

/**
 * This class is used to store mute information into the muteYml.yml YamlConfiguration.
 *
 * Variables saved: source, type, username, expires, and headers by UUID
 */
public class Mute extends JavaMute {

    /**
     * Saves temp mute information into the muteYml.yml file
     */
    public static void tempMutePlayer(String username, String targetID, long expiration, String source) {

        //Set up yml sections
        muteYml.createSection(targetID);
        // The section just created replaces any earlier one for this UUID, so a new mute of any
        // type overwrites the previous one.
        muteYml.set(targetID + ".username", username);
        // Stored as an absolute epoch time in ms: now plus the given length.
        muteYml.set(targetID + ".expires", System.currentTimeMillis() + expiration);
        muteYml.set(targetID + ".type", "temp");
        muteYml.set(targetID + ".source", source);
        // save() writes the file and rebuilds JavaMute.mutes, so the new entry is visible to chat
        // checks at once.
        save();
    }

    /**
     * Saves mute information into the muteYml.yml
     */
    public static void mutePlayer(String username, String targetID, String source) {
        muteYml.createSection(targetID);
        muteYml.set(targetID + ".username", username);
        muteYml.set(targetID + ".type", "regular");
        muteYml.set(targetID + ".source", source);
        save();
    }

    /**
     * A variant of muting a player whose messages only staff and other shadow muted players will see.
     *
     * Saves all about shadow mute information into the muteYml.yml
     */
    public static void shadowMute(String username, String targetID, String source) {
        muteYml.createSection(targetID);
        muteYml.set(targetID + ".username", username);
        muteYml.set(targetID + ".type", "shadow");
        muteYml.set(targetID + ".source", source);
        save();
    }

    /**
     * Removes information about a mute from the muteYml.yml by UUID.
     */
    public static void unmute(UUID uuid) {
        // Setting the top-level path to null removes the whole entry.
        muteYml.set(uuid.toString(), null); //deletes header from the yml file
        save();
    }
}
