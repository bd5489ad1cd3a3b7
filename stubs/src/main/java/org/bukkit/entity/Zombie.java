/* Stand-in for the game server's Zombie entity (Bukkit API). */
package org.bukkit.entity;

import org.bukkit.Location;

public class Zombie extends LivingEntity implements Monster {
    private boolean baby;

    public Zombie(EntityType type, Location location) { super(type, location); }

    public boolean isBaby() { return baby; }
}
