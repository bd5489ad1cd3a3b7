/* Stand-in for the game server's ArmorStand entity (Bukkit API). */
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends LivingEntity {
    public ArmorStand(EntityType type, Location location) { super(type, location); }
}
