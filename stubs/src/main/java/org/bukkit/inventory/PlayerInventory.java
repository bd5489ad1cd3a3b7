/* Stand-in for the game server's PlayerInventory (Bukkit API): 36 slots, the held slot, armour and the off hand. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;

public class PlayerInventory extends Inventory {
    private final HumanEntity holder;
    private final ItemStack[] armor = new ItemStack[4];
    private ItemStack offHand;
    private int held;

    public PlayerInventory(HumanEntity holder) {
        super(36);
        this.holder = holder;
    }

    /** The held item; an empty hand is AIR, as the real server answers. */
    public ItemStack getItemInMainHand() { return slots[held] != null ? slots[held] : new ItemStack(Material.AIR, 0); }
    public void setItemInMainHand(ItemStack item) { slots[held] = item; }
    public ItemStack getItemInOffHand() { return offHand != null ? offHand : new ItemStack(Material.AIR, 0); }
    public ItemStack getHelmet() { return armor[3]; }
    public void setHelmet(ItemStack item) { armor[3] = item; }
}
