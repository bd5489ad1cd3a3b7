/* Stand-in for the game server's Wolf entity (Bukkit API). */
package org.bukkit.entity;

import org.bukkit.Location;

public class Wolf extends TameableAnimal {
    public Wolf(EntityType type, Location location) { super(type, location); }
}
