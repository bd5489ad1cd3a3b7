/* Stand-in for the game server's ServicePriority (Bukkit API). */
package org.bukkit.plugin;

public enum ServicePriority { Lowest, Low, Normal, High, Highest }
