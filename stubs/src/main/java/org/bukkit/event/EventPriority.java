/* Stand-in for the game server's EventPriority (Bukkit API), in calling order. */
package org.bukkit.event;

public enum EventPriority { LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR }
