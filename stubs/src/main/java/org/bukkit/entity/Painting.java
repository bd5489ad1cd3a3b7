/* Stand-in for the game server's Painting entity (Bukkit API). */
package org.bukkit.entity;

import org.bukkit.Location;

public class Painting extends Entity {
    public Painting(EntityType type, Location location) { super(type, location); }
}
