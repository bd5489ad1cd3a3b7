/* Stand-in for the game server's Creeper entity (Bukkit API). */
package org.bukkit.entity;

import org.bukkit.Location;

public class Creeper extends LivingEntity implements Monster {
    private boolean powered;

    public Creeper(EntityType type, Location location) { super(type, location); }

    public boolean isPowered() { return powered; }
}
