/* Stand-in for the game server's Block (Bukkit API): one block of a world, with its type and state; the world's blocks are standin.WorldBlock. */
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;

public interface Block {
    World getWorld();
    int getX();
    int getY();
    int getZ();
    Material getType();
    void setType(Material type);
    BlockState getState();

    default Location getLocation() { return new Location(getWorld(), getX(), getY(), getZ()); }
    default Chunk getChunk() { return getWorld().getChunkAt(getX() >> 4, getZ() >> 4); }
    default Block getRelative(int dx, int dy, int dz) { return getWorld().getBlockAt(getX() + dx, getY() + dy, getZ() + dz); }
    default Block getRelative(BlockFace face) { return getRelative(face.getModX(), face.getModY(), face.getModZ()); }
    default boolean isEmpty() { return getType() == Material.AIR; }
    /** The block's data as it is now (its type). */
    default BlockData getBlockData() {
        Material type = getType();
        return () -> type;
    }
}
