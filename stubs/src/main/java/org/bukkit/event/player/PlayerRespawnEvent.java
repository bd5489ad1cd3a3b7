/* Stand-in for the game server's PlayerRespawnEvent (Bukkit API): where a dead player comes back. */
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {
    private Location respawnLocation;
    private final boolean bedSpawn;

    public PlayerRespawnEvent(Player player, Location respawnLocation, boolean bedSpawn) {
        super(player);
        this.respawnLocation = respawnLocation;
        this.bedSpawn = bedSpawn;
    }

    public Location getRespawnLocation() { return respawnLocation; }
    public void setRespawnLocation(Location location) { respawnLocation = location; }
}
