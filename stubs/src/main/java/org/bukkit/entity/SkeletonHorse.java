/* Stand-in for the game server's SkeletonHorse entity (Bukkit API). */
package org.bukkit.entity;

import org.bukkit.Location;

public class SkeletonHorse extends TameableAnimal {
    public SkeletonHorse(EntityType type, Location location) { super(type, location); }
}
