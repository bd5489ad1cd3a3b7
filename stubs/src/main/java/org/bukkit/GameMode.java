/* Stand-in for the game server's GameMode (Bukkit API). */
package org.bukkit;

public enum GameMode { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
