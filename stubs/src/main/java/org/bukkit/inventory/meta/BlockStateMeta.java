/* Stand-in for the game server's BlockStateMeta (Bukkit API): the block state an item carries (a shulker box's contents). */
package org.bukkit.inventory.meta;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

public class BlockStateMeta extends ItemMeta {
    private BlockState state;

    BlockStateMeta(Material type) {
        Block holder = new standin.WorldBlock(Bukkit.getWorlds().get(0), 0, -1000, 0);
        holder.setType(type);
        state = holder.getState();
    }

    public BlockState getBlockState() { return state; }
}
