/* Stand-in for the game server's ItemMeta (Bukkit API): an item's display name. */
package org.bukkit.inventory.meta;

import java.util.Objects;

import org.bukkit.Material;

public class ItemMeta implements Cloneable {
    private String displayName;

    /** The meta a new item of this type has. */
    public static ItemMeta forType(Material type) {
        if (type == Material.PLAYER_HEAD) return new SkullMeta();
        if (type == Material.WRITTEN_BOOK || type == Material.WRITABLE_BOOK) return new BookMeta();
        if (type.name().endsWith("SHULKER_BOX")) return new BlockStateMeta(type);
        return new ItemMeta();
    }

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }

    @Override
    public ItemMeta clone() {
        try {
            return (ItemMeta) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Only the display name is compared here, while Bukkit's metas also compare lore,
        // enchantments and other data.
        return o != null && o.getClass() == getClass() && Objects.equals(displayName, ((ItemMeta) o).displayName);
    }
    @Override
    public int hashCode() { return Objects.hash(displayName); }
    @Override
    public String toString() { return "meta{name=" + displayName + "}"; }
}
