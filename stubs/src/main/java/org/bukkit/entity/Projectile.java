/* Stand-in for the game server's Projectile (Bukkit API): something shot, with its shooter. */
package org.bukkit.entity;

public interface Projectile {
    Object getShooter();
    void setShooter(Object shooter);
}
