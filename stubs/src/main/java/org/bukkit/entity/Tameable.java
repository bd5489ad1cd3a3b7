/* Stand-in for the game server's Tameable (Bukkit API): a mob a player can tame. */
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;

public interface Tameable {
    boolean isTamed();
    OfflinePlayer getOwner();
    void setOwner(OfflinePlayer owner);
}
