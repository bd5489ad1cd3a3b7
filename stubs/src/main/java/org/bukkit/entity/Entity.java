/* Stand-in for the game server's Entity (Bukkit API): anything with a place in a world. */
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;

public class Entity implements CommandSender {
    private final UUID uuid;
    private final EntityType type;
    private Location location;
    private String customName;
    private boolean invisible;
    private EntityDamageEvent lastDamageCause;
    private Entity vehicle;

    public Entity(EntityType type, Location location) {
        this(UUID.randomUUID(), type, location);
    }

    protected Entity(UUID uuid, EntityType type, Location location) {
        this.uuid = uuid;
        this.type = type;
        this.location = location;
    }

    public UUID getUniqueId() { return uuid; }
    public EntityType getType() { return type; }
    public Location getLocation() { return location.clone(); }
    public World getWorld() { return location.getWorld(); }
    public Server getServer() { return Bukkit.getServer(); }
    public boolean teleport(Location to) {
        // Always succeeds here; the server refuses, returning false, for an entity carrying
        // passengers.
        location = to.clone();
        return true;
    }
    public boolean teleport(Entity to) { return teleport(to.getLocation()); }
    /**
     * Without a custom name, the lower-cased enum name; the server gives the type's display name.
     */
    public String getName() { return customName != null ? customName : type.name().toLowerCase(); }
    public String getCustomName() { return customName; }
    public void setCustomName(String name) { customName = name; }
    public void remove() { getWorld().removeEntity(this); }
    public boolean isInvisible() { return invisible; }
    public void setInvisible(boolean value) { invisible = value; }
    public EntityDamageEvent getLastDamageCause() { return lastDamageCause; }
    public void setLastDamageCause(EntityDamageEvent event) { lastDamageCause = event; }
    /**
     * Always null, as nothing sets it; the server returns the entity being ridden.
     */
    public Entity getVehicle() { return vehicle; }
    /** Entities and online players within the box around this one, itself left out. */
    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> near = getWorld().getNearbyEntities(location, x, y, z);
        near.remove(this);
        return near;
    }

    public void sendMessage(String message) {}
    public void sendMessage(Component message) {}
    public boolean hasPermission(String permission) { return isOp(); }
    public boolean isOp() { return false; }
    public void setOp(boolean value) {}

    @Override
    public boolean equals(Object o) { return o instanceof Entity other && uuid.equals(other.getUniqueId()); }
    @Override
    public int hashCode() { return uuid.hashCode(); }
}
