package com.belmelin.plugins.belmelin.nickguard;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Remembers each player's marked corners separately for each world, so a pos1 in one world never
 * pairs with a pos2 in another.
 */
public class PosMap {
    private final Map<UUID, Map<String, Corner>> map;

    public PosMap() {
        map = new HashMap<>();
    }

    public void setP1(Player sender) {
        setP(sender, "1");
    }

    public void setP2(Player sender) {
        setP(sender, "2");
    }

    public Corner getP1(Player sender) {
        return getP(sender, "1");
    }

    public Corner getP2(Player sender) {
        return getP(sender, "2");
    }

    /**
     * The key is the world name plus ".p1" or ".p2", for example "world.p1". Marking the same
     * corner again overwrites it.
     */
    private void setP(Player sender, String which) {
        Location loc = sender.getLocation();
        String worldName = loc.getWorld().getName();
        Map<String, Corner> senderMap = getSenderMap(sender);
        senderMap.put(worldName + ".p" + which, Corner.fromPlayer(sender));
    }

    /**
     * Reads from the player's current world, so it returns null if no corner has been marked
     * there.
     */
    private Corner getP(Player sender, String which) {
        Location loc = sender.getLocation();
        String worldName = loc.getWorld().getName();
        Map<String, Corner> senderMap = getSenderMap(sender);
        return senderMap.get(worldName + ".p" + which);
    }

    /**
     * Creates the per-player map the first time it is needed.
     */
    private Map<String, Corner> getSenderMap(Player sender) {
        Map<String, Corner> senderMap;
        senderMap = map.get(sender.getUniqueId());
        if (senderMap == null) {
            senderMap = new HashMap<>();
            map.put(sender.getUniqueId(), senderMap);
        }
        return senderMap;
    }
}
