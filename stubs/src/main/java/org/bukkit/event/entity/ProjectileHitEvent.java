/* Stand-in for the game server's ProjectileHitEvent (Bukkit API): a projectile hits an entity (or a block: no hit entity). */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Projectile;
import org.bukkit.event.CancellableEvent;

public class ProjectileHitEvent extends CancellableEvent {
    private final Projectile projectile;
    private final Entity hitEntity;

    public ProjectileHitEvent(Projectile projectile, Entity hitEntity) {
        this.projectile = projectile;
        this.hitEntity = hitEntity;
    }

    public Projectile getEntity() { return projectile; }
    public Entity getHitEntity() { return hitEntity; }
}
