/*
 * Keeps each player's fishing booty in memory, keyed by UUID, loading a player's record from the
 * plugin database the first time it is asked for and writing the whole map back to file. A
 * repeating task saves the map every thirty seconds while the event runs, and clearing saves
 * first, then empties both the map and the stored file.
 */
package me.lornerex;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.lornerex.utilities.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;

public class BootyHandler {

    /**
     * Filled lazily by getPlayerBooty, which every read path goes through.
     */
    private final Map<UUID, PlayerBooty> bootyMap = new HashMap<>();

    private final JavaFishEvent plugin;

    public BootyHandler(JavaFishEvent plugin) {
        this.plugin = plugin;

        // Periodically save the booty map to file while the event is running
        final int THIRTY_SECONDS = 20 * 30;

        // Delay and period are in server ticks, 20 per second, so 600 ticks is thirty seconds;
        // nothing is written while the event is stopped.
        Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            if (plugin.getEventController().running()) {
                plugin.debugMessage("Saving booty map to file...");
                saveBootyMap();
            }
        }, THIRTY_SECONDS, THIRTY_SECONDS);
    }

    public void recordCatch(UUID playerUUID, Material theCatch, int doubloonValue) {
        getPlayerBooty(playerUUID).recordCatch(theCatch, doubloonValue);
    }

    public void clearAllBootyData() {
        // Saving first writes the current data once more before the file is wiped.
        saveBootyMap();
        bootyMap.clear();
        plugin.database().clearBootyYml();
    }

    public void saveBootyMap() {
        plugin.database().saveBootyToFile(bootyMap);
    }


    // -- PLAYER SPECIFIC BOOTY -- //

    public int getDoubloons(UUID uuid) {
        return getPlayerBooty(uuid).getDoubloons();
    }

    public String getDoubloonsToString(UUID uuid) {
        return Utils.formatNumber(getDoubloons(uuid));
    }


    // -- UTILITY -- //

    public PlayerBooty getPlayerBooty(UUID uuid) {
        // Loaded from the database once per UUID; later calls are served from the map.
        if (bootyMap.get(uuid) == null) {
            bootyMap.put(uuid, plugin.database().getBootyFromFile(uuid));
        }

        return bootyMap.get(uuid);
    }

    /**
     * @return a new Map containing all elements present in {@link BootyHandler#bootyMap}
     */
    public Map<UUID, PlayerBooty> getMap() {
        // Map.copyOf gives an unmodifiable snapshot, so callers cannot change the cache through
        // it.
        return Map.copyOf(bootyMap);
    }
}
