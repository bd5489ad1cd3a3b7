/* Stand-in for the game server's Block (Bukkit API): one block of a world, with its type and state. */
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private BlockState state = new BlockState(this);

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public Location getLocation() { return new Location(world, x, y, z); }
    public Chunk getChunk() { return world.getChunkAt(x >> 4, z >> 4); }
    public Material getType() { return type; }
    /** Sets the type; a container type gets a container state with an empty inventory. */
    public void setType(Material type) {
        this.type = type;
        state = type.name().endsWith("SHULKER_BOX") ? new ShulkerBox(this)
                : type == Material.CHEST || type == Material.BARREL || type == Material.TRAPPED_CHEST ? new Container(this) : new BlockState(this);
    }
    public BlockState getState() { return state; }
    public Block getRelative(int dx, int dy, int dz) { return world.getBlockAt(x + dx, y + dy, z + dz); }
    public Block getRelative(BlockFace face) { return getRelative(face.getModX(), face.getModY(), face.getModZ()); }
    public boolean isEmpty() { return type == Material.AIR; }

    @Override
    public String toString() { return "Block{" + world.getName() + "," + x + "," + y + "," + z + "," + type + "}"; }
}
