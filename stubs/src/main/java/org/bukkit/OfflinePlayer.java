/* Stand-in for the game server's OfflinePlayer (Bukkit API): a player known to the server, online or not. */
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
    String getName();
    UUID getUniqueId();
    boolean isOnline();
    boolean hasPlayedBefore();
    long getFirstPlayed();
    long getLastPlayed();
    Player getPlayer();
    boolean isOp();
    void setOp(boolean value);
    boolean isWhitelisted();
    void setWhitelisted(boolean value);
    int getStatistic(Statistic statistic);
    Location getBedSpawnLocation();

    default boolean isBanned() { return Bukkit.getBanList(BanList.Type.NAME).isBanned(getName()); }
}
