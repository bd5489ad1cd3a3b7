/* Stand-in for the game server's Tameable (Bukkit API): a mob a player can tame. */
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;

public interface Tameable {
    boolean isTamed();
    void setTamed(boolean tamed);
    OfflinePlayer getOwner();
    void setOwner(OfflinePlayer owner);
}
