/* Stand-in for the game server's Goat entity (Bukkit API). */
package org.bukkit.entity;

import org.bukkit.Location;

public class Goat extends LivingEntity {
    public Goat(EntityType type, Location location) { super(type, location); }
}
