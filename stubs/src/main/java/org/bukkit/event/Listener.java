/* Stand-in for the game server's Listener (Bukkit API). */
package org.bukkit.event;

public interface Listener {}
