/* Stand-in for the game server's Item entity (Bukkit API): an item stack lying in the world. */
package org.bukkit.entity;

import java.util.UUID;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
    private ItemStack stack = new ItemStack(Material.STONE);
    private UUID thrower;
    private UUID owner;

    public Item(EntityType type, Location location) { super(type, location); }

    /** The item's name as players see it: its custom name, else the material's ("Diamond Block"). */
    @Override public String getName() { return getCustomName() != null ? getCustomName() : WordUtils.capitalizeFully(stack.getType().name().replace('_', ' ')); }
    public ItemStack getItemStack() { return stack; }
    public void setItemStack(ItemStack stack) { this.stack = stack; }
    public UUID getThrower() { return thrower; }
    public void setThrower(UUID uuid) { thrower = uuid; }
    /** Paper: the one entity that may pick the item up (not enforced by the stand-in). */
    public UUID getOwner() { return owner; }
    public void setOwner(UUID uuid) { owner = uuid; }
}
