/* Stand-in for the game server's Enderman entity (Bukkit API). */
package org.bukkit.entity;

import org.bukkit.Location;

public class Enderman extends LivingEntity implements Monster {
    public Enderman(EntityType type, Location location) { super(type, location); }
}
