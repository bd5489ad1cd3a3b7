/*
 * A pair of block X and Z coordinates taken from where a player stands, used as a selection
 * corner.
 */
package com.belmelin.plugins.belmelin.nickguard;

import org.bukkit.entity.Player;

public class Corner {
    public int x, z;

    public static Corner fromPlayer(Player p) {
        Corner c = new Corner();
        // The block the player stands in, also where a coordinate is negative.
        c.x = p.getLocation().getBlockX();
        c.z = p.getLocation().getBlockZ();
        return c;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(x) * Integer.hashCode(z);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (!(o instanceof Corner)) return false;
        Corner other = (Corner) o;
        // Corners with equal x and z are equal, and their hashCode products also match.
        return other.x == x && other.z == z;
    }
}
