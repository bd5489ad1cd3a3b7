/* Stand-in for the game server's Sound (Bukkit API): the sounds the plug-ins play. */
package org.bukkit;

public enum Sound { ENTITY_LIGHTNING_BOLT_THUNDER, ENTITY_EXPERIENCE_ORB_PICKUP, BLOCK_NOTE_BLOCK_PLING }
