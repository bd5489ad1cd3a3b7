/*
 * Stores each player's pronoun text in pronouns.yml inside the plugin's data folder, keyed by the
 * UUID string. The file is read once when the handler is built and reads come from memory after
 * that. set and clear rewrite the whole file at once.
 */
package com.belmelin.plugins.belmelin.playercommands.pronounscommand;

import com.belmelin.plugins.belmelin.BelmeLin;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import javax.annotation.Nullable;

import org.bukkit.configuration.file.YamlConfiguration;

public class PronounHandler {
    private final YamlConfiguration pronounsYml;
    private final File pronounsFile;

    public PronounHandler() {
        File dataFolder = BelmeLin.getPlugin().getDataFolder();
        pronounsFile = new File(dataFolder, "pronouns.yml");
        pronounsYml = YamlConfiguration.loadConfiguration(pronounsFile);
    }

    public void set(UUID uuid, String pronouns) {
        pronounsYml.set(uuid.toString(), pronouns);
        save();
    }

    @Nullable
    public String getPronouns(UUID uuid) {
        // Null when the player has no entry.
        return pronounsYml.getString(uuid.toString());
    }

    public void clear(UUID uuid) {
        // Setting a key to null removes it from the YAML, so a later lookup returns null.
        pronounsYml.set(uuid.toString(), null);
        save();
    }

    public void save() {
        try {
            pronounsYml.save(pronounsFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
