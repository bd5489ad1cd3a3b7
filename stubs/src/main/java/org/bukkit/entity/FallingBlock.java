/* Stand-in for the game server's FallingBlock entity (Bukkit API): it carries the data of the block it fell from (the one where it spawns). */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.block.data.BlockData;

public class FallingBlock extends Entity {
    private final BlockData data;

    public FallingBlock(EntityType type, Location location) {
        super(type, location);
        data = location.getBlock().getBlockData();
    }

    public BlockData getBlockData() { return data; }
}
