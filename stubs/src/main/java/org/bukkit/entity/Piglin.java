/* Stand-in for the game server's Piglin entity (Bukkit API). */
package org.bukkit.entity;

import org.bukkit.Location;

public class Piglin extends LivingEntity implements Monster {
    public Piglin(EntityType type, Location location) { super(type, location); }
}
