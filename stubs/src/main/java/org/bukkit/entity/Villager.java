/* Stand-in for the game server's Villager entity (Bukkit API). */
package org.bukkit.entity;

import org.bukkit.Location;

public class Villager extends LivingEntity {
    public Villager(EntityType type, Location location) { super(type, location); }
}
