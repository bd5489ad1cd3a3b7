/* Stand-in for the game server's Cancellable (Bukkit API). */
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();
    void setCancelled(boolean cancel);
}
