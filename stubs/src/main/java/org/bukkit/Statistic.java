/* Stand-in for the game server's Statistic (Bukkit API): the statistics the plug-ins read and set. */
package org.bukkit;

public enum Statistic { PLAY_ONE_MINUTE, TIME_SINCE_DEATH, MINE_BLOCK, KILL_ENTITY, PLAYER_KILLS, DEATHS }
