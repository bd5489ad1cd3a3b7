/* Stand-in for the game server's Arrow entity (Bukkit API). */
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Entity implements Projectile {
    private Object shooter;

    public Arrow(EntityType type, Location location) { super(type, location); }

    public Object getShooter() { return shooter; }
    public void setShooter(Object shooter) { this.shooter = shooter; }
}
