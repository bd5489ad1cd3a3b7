/* Stand-in for the game server's Hoglin entity (Bukkit API). */
package org.bukkit.entity;

import org.bukkit.Location;

public class Hoglin extends LivingEntity {
    public Hoglin(EntityType type, Location location) { super(type, location); }
}
