/* Stand-in for the game server's EntityExplodeEvent (Bukkit API): an entity (a creeper, say) explodes at a place. */
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

public class EntityExplodeEvent extends EntityEvent {
    private final Location location;

    public EntityExplodeEvent(Entity entity, Location location) {
        super(entity);
        this.location = location;
    }

    public Location getLocation() { return location.clone(); }
}
