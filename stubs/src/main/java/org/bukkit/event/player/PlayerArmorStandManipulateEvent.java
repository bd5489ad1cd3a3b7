/* Stand-in for the game server's PlayerArmorStandManipulateEvent (Bukkit API): a player takes or puts an item on an armour stand. */
package org.bukkit.event.player;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;

public class PlayerArmorStandManipulateEvent extends PlayerInteractEntityEvent {
    public PlayerArmorStandManipulateEvent(Player player, ArmorStand stand) { super(player, stand, EquipmentSlot.HAND); }
}
