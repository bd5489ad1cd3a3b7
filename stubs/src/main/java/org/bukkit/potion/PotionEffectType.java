/* Stand-in for the game server's PotionEffectType (Bukkit API): the effects the plug-ins give. */
package org.bukkit.potion;

public enum PotionEffectType { FAST_DIGGING, SPEED, INVISIBILITY, NIGHT_VISION }
