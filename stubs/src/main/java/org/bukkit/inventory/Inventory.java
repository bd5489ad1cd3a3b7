/* Stand-in for the game server's Inventory (Bukkit API): slots of item stacks (null where empty). */
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bukkit.Material;

public class Inventory implements Iterable<ItemStack> {
    protected final ItemStack[] slots;

    public Inventory(int size) { slots = new ItemStack[size]; }

    public int getSize() { return slots.length; }
    public ItemStack getItem(int slot) { return slots[slot]; }
    public ItemStack[] getContents() { return slots.clone(); }
    public int firstEmpty() {
        for (int i = 0; i < slots.length; i++) if (slots[i] == null) return i;
        return -1;
    }
    public boolean isEmpty() { return Arrays.stream(slots).allMatch(s -> s == null); }
    public boolean contains(Material type) { return Arrays.stream(slots).anyMatch(s -> s != null && s.getType() == type); }
    public void clear() { Arrays.fill(slots, null); }
    public Iterator<ItemStack> iterator() { return Arrays.asList(getContents()).iterator(); }

    /** Puts each item in the first empty slot; what finds no slot is returned by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int slot = firstEmpty();
            if (slot < 0) left.put(i, items[i]); else slots[slot] = items[i];
        }
        return left;
    }
}
