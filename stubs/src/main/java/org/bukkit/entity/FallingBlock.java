/* Stand-in for the game server's FallingBlock entity (Bukkit API). */
package org.bukkit.entity;

import org.bukkit.Location;

public class FallingBlock extends Entity {
    public FallingBlock(EntityType type, Location location) { super(type, location); }
}
