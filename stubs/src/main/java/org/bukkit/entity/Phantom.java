/* Stand-in for the game server's Phantom entity (Bukkit API). */
package org.bukkit.entity;

import org.bukkit.Location;

public class Phantom extends LivingEntity implements Monster {
    public Phantom(EntityType type, Location location) { super(type, location); }
}
