/* Stand-in for the game server's EquipmentSlot (Bukkit API). */
package org.bukkit.inventory;

public enum EquipmentSlot { HAND, OFF_HAND, FEET, LEGS, CHEST, HEAD }
