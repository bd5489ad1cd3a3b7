/* Stand-in for the game server's Monster (Bukkit API): a hostile mob. */
package org.bukkit.entity;

public interface Monster {}
