/*
 * Holds the spawn coordinate text and a max-player count that is copied from Bukkit once at class
 * load and changed only through setMaxPlayers.
 */
package com.belmelin.plugins.belmelin.utilities;

import org.bukkit.Bukkit;

public class Java {
	
	public static final String spawnCoordinates = "-43x, 70y, -244z";
	private static int maxPlayers = Bukkit.getMaxPlayers();
	
	public static int getMaxPlayers() {
		return maxPlayers;
	}
	
	public static void setMaxPlayers(int amount) {
		maxPlayers = amount;
	}

}
