/* Stand-in for the game server's HumanEntity (Bukkit API): a living entity with an inventory and a game mode. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity {
    private final PlayerInventory inventory = new PlayerInventory(this);
    private GameMode gameMode = GameMode.SURVIVAL;

    protected HumanEntity(UUID uuid, Location location) { super(uuid, EntityType.PLAYER, location); }

    public PlayerInventory getInventory() { return inventory; }
    public GameMode getGameMode() { return gameMode; }
    public void setGameMode(GameMode mode) { gameMode = mode; }
    public ItemStack getItemInHand() { return inventory.getItemInMainHand(); }
}
