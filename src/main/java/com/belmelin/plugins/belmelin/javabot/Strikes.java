/*
 * Keeps per-player strike totals in strikes.yml and bans a player whose total reaches 100 while
 * the JAVABOT_AUTOBAN toggle is on. All state is static but is set up by the constructor, so an
 * instance must be created before any static method runs. Changes are written to the YAML, the
 * in-memory map is rebuilt from it after each successful save, and the getters read the map.
 */
package com.belmelin.plugins.belmelin.javabot;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.modcommands.JavaFreeze;
import com.belmelin.plugins.belmelin.toggle.Toggle;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Strikes {

    private static File strikesFile;
    private static YamlConfiguration strikesYml;
    /**
     * Mirror of the YAML, rebuilt on load and after each save; getStrikesMap hands out this live
     * map.
     */
    private static final HashMap<UUID, Integer> strikes = new HashMap<>();
    /**
     * UUIDs marked by preventFurtherBans; reaching 100 still freezes them, but no further ban call
     * is made.
     */
    private static final List<UUID> impendingDoom = new ArrayList<>();

    public Strikes(){
        strikesFile = new File(BelmeLin.getPlugin().getDataFolder(), "strikes.yml");
        strikesYml = YamlConfiguration.loadConfiguration(strikesFile);
        rebuildStrikesMap();
    }

    private static void rebuildStrikesMap(){
        strikes.clear();
        // Every top-level key must parse as a UUID, or UUID.fromString throws.
        strikesYml.getKeys(false).forEach(key -> getStrikesMap().put(UUID.fromString(key), strikesYml.getInt(key)));
    }

    public static void calculateStrikes(Player p, int amount, String staffReason, String playerReason, boolean rollback) {
        if (!BelmeLin.getToggleState(Toggle.JAVABOT_AUTOBAN)) return;

        final String uuid = p.getUniqueId().toString();
        // A missing entry starts at 0, so the first call stores just the amount. For example, 95
        // plus 10 gives 105, which reaches 100, freezes the player and bans them unless the UUID
        // is in impendingDoom; later calls freeze again because the total stays at 100 or above.
        if (strikesYml.get(uuid) == null) strikesYml.set(uuid, 0);
        strikesYml.set(uuid, strikesYml.getInt(uuid) + amount);

        // 100 strikes freezes the player and bans them
        if (strikesYml.getInt(uuid) >= 100){
            JavaFreeze.immobilize(p);
            if (!impendingDoom.contains(p.getUniqueId())) JavaBot.ban(p, staffReason, playerReason, rollback);
        }

        save();
    }

    public static void preventFurtherBans(UUID uuid){
        impendingDoom.add(uuid);
    }

    public static int getStrikes(UUID uuid){
        // An unknown player is stored with 0 in the map, and the next rebuild drops that entry
        // unless the YAML has it.
        strikes.putIfAbsent(uuid, 0);
        return strikes.get(uuid);
    }

    public static void resetStrikes(UUID uuid){
        strikes.put(uuid, 0);
        strikesYml.set(uuid.toString(), 0);
        save();
    }

    public static void resetStrikesYml(){
        strikes.clear();
        // Setting each key to null removes it, so the save below rebuilds an empty map.
        strikesYml.getKeys(false).forEach(key -> strikesYml.set(key,null));
        save();
    }

    public static ArrayList<OfflinePlayer> getStrikedPlayers(){
        ArrayList<OfflinePlayer> results = new ArrayList<>();
        for(Map.Entry<UUID, Integer> entry : strikes.entrySet()){
            // Players at 0 are left out.
            if (entry.getValue() > 0) {
                results.add(Bukkit.getOfflinePlayer(entry.getKey()));
            }
        }
        return results;
    }

    public static List<String> getStrikedPlayerNames(){
        ArrayList<String> results = new ArrayList<>();
        for(Map.Entry<UUID, Integer> entry : strikes.entrySet()){
            if (entry.getValue() > 0) {
                results.add(Bukkit.getOfflinePlayer(entry.getKey()).getName());
            }
        }
        return results;
    }

    public static HashMap<UUID, Integer> getStrikesMap(){
        return strikes;
    }

    public static void save(){
        try {
            strikesYml.save(strikesFile);
            // The map is rebuilt only after a successful save; if the save fails, the map keeps
            // its old values while the in-memory YAML already holds the new ones.
            rebuildStrikesMap();
        } catch (IOException e) {
            BelmeLin.getPlugin().getLogger().info("Error saving StrikesYml: " + e.getMessage());
        }
    }

}
