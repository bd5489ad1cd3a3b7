/* Part of the game server stand-in: a block of a World (the Block API type), kept by its coordinates, with its type and state. */
package standin;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Container;
import org.bukkit.block.ShulkerBox;

public class WorldBlock implements Block {
    private final World world;
    private final int x, y, z;
    private Material type = Material.AIR;
    private BlockState state = new BlockState(this);

    public WorldBlock(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public Material getType() { return type; }
    /** Sets the type; a container type gets a container state with an empty inventory. */
    public void setType(Material type) {
        this.type = type;
        state = type.name().endsWith("SHULKER_BOX") ? new ShulkerBox(this)
                : type == Material.CHEST || type == Material.BARREL || type == Material.TRAPPED_CHEST ? new Container(this) : new BlockState(this);
    }
    public BlockState getState() { return state; }

    @Override
    public String toString() { return "Block{" + world.getName() + "," + x + "," + y + "," + z + "," + type + "}"; }
}
