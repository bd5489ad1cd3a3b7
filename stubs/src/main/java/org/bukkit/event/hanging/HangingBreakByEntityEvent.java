/* Stand-in for the game server's HangingBreakByEntityEvent (Bukkit API): an entity breaks a hanging entity (a painting, an item frame). */
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityEvent;

public class HangingBreakByEntityEvent extends EntityEvent {
    private final Entity remover;

    public HangingBreakByEntityEvent(Entity hanging, Entity remover) {
        super(hanging);
        this.remover = remover;
    }

    public Entity getRemover() { return remover; }
}
