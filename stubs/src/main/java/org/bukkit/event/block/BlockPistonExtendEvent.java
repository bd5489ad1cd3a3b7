/* Stand-in for the game server's BlockPistonExtendEvent (Bukkit API): a piston extends. */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.CancellableEvent;

public class BlockPistonExtendEvent extends CancellableEvent {
    private final Block piston;

    public BlockPistonExtendEvent(Block piston) { this.piston = piston; }

    public Block getBlock() { return piston; }
}
