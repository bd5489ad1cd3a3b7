/* Stand-in for the game server's ItemFrame entity (Bukkit API). */
package org.bukkit.entity;

import org.bukkit.Location;

public class ItemFrame extends Entity {
    public ItemFrame(EntityType type, Location location) { super(type, location); }
}
