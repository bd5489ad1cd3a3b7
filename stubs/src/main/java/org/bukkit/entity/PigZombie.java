/* Stand-in for the game server's PigZombie entity (Bukkit API). */
package org.bukkit.entity;

import org.bukkit.Location;

public class PigZombie extends Zombie {
    public PigZombie(EntityType type, Location location) { super(type, location); }
}
