/* Stand-in for the game server's ItemMeta (Bukkit API): an item's display name and lore. */
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;

public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;

    /** The meta a new item of this type has. */
    public static ItemMeta forType(Material type) {
        if (type == Material.PLAYER_HEAD) return new SkullMeta();
        if (type == Material.WRITTEN_BOOK || type == Material.WRITABLE_BOOK) return new BookMeta();
        if (type.name().endsWith("SHULKER_BOX")) return new BlockStateMeta(type);
        return new ItemMeta();
    }

    public boolean hasDisplayName() { return displayName != null; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public boolean hasLore() { return lore != null; }
    public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && Objects.equals(displayName, ((ItemMeta) o).displayName) && Objects.equals(lore, ((ItemMeta) o).lore);
    }
    @Override
    public int hashCode() { return Objects.hash(displayName, lore); }
    @Override
    public String toString() { return "meta{name=" + displayName + ", lore=" + lore + "}"; }
}
