/*
 * Keeps each player's PvP state in pvp.yml in the plugin data folder, keyed by UUID string, and
 * saves the whole file after every change. The constructor loads the file into static fields that
 * all methods share. A key holds true (enabled), false (disabled or unlocked) or the integer 1
 * (locked).
 */
package com.belmelin.plugins.belmelin;

import java.io.File;
import java.io.IOException;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PVP {

    private final File dataFolder = BelmeLin.getPlugin().getDataFolder();
    private static File pvpFile;
    public static YamlConfiguration  pvpYml;

    public PVP() {
        pvpFile  = new File(dataFolder, "pvp.yml");
        pvpYml = YamlConfiguration.loadConfiguration(pvpFile);
    }

    public static void enable(OfflinePlayer p){
        pvpYml.set(getUUID(p), true);
        save();
    }
    public static void disable(Player p) {
        pvpYml.set(getUUID(p), false);
        save();
    }
    public static void lock(OfflinePlayer p) {
        pvpYml.set(getUUID(p), 1);
        save();
    }
    public static void unlock(OfflinePlayer p) {
        pvpYml.set(getUUID(p), false);
        save();
    }
    public static boolean locked(OfflinePlayer p){
        String id = getUUID(p);
        // A player with no entry is written as false and saved before the check.
        if(pvpYml.get(id) == null){
            pvpYml.set(id, false);
            save();
        }
        // Only a stored 1 counts as locked; since 1 is not true, a locked player also reads as not
        // enabled.
        return pvpYml.get(id).equals(1);
    }
    public static boolean enabled(Player p) {
        //If the player doesn't have a value yet.
        if (pvpYml.get(getUUID(p)) == null)
            return false;
        return pvpYml.get(getUUID(p)).equals(true);
    }
    public static String getUUID(OfflinePlayer p) {
        return p.getUniqueId().toString();
    }
    //Save
    public static void save() {
        try {
            pvpYml.save(pvpFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
