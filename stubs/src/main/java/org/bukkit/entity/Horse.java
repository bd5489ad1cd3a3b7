/* Stand-in for the game server's Horse entity (Bukkit API). */
package org.bukkit.entity;

import org.bukkit.Location;

public class Horse extends TameableAnimal {
    public Horse(EntityType type, Location location) { super(type, location); }
}
