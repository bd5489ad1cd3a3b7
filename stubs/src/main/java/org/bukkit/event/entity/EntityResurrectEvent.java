/* Stand-in for the game server's EntityResurrectEvent (Bukkit API): a totem of undying saves a dying entity. */
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

public class EntityResurrectEvent extends EntityEvent {
    public EntityResurrectEvent(LivingEntity entity) { super(entity); }

    @Override
    public LivingEntity getEntity() { return (LivingEntity) entity; }
}
