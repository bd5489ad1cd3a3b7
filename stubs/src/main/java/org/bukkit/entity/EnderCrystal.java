/* Stand-in for the game server's EnderCrystal entity (Bukkit API). */
package org.bukkit.entity;

import org.bukkit.Location;

public class EnderCrystal extends Entity {
    public EnderCrystal(EntityType type, Location location) { super(type, location); }
}
