/* Part of the game server stand-in: the tameable mobs' shared state (owner), behind the Tameable API type. */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;

public class TameableAnimal extends LivingEntity implements Tameable {
    private OfflinePlayer owner;
    private boolean tamed;

    public TameableAnimal(EntityType type, Location location) { super(type, location); }

    public boolean isTamed() { return tamed; }
    public OfflinePlayer getOwner() { return owner; }
    public void setOwner(OfflinePlayer owner) {
        this.owner = owner;
        tamed = owner != null;
    }
}
