/* Stand-in for the game server's Skeleton entity (Bukkit API). */
package org.bukkit.entity;

import org.bukkit.Location;

public class Skeleton extends LivingEntity implements Monster {
    public Skeleton(EntityType type, Location location) { super(type, location); }
}
