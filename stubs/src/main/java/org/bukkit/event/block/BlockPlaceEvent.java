/* Stand-in for the game server's BlockPlaceEvent (Bukkit API): a player places a block. */
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends CancellableEvent {
    private final Block placed;
    /**
     * Stored but, unlike Bukkit, not exposed, as there is no getBlockReplacedState here.
     */
    private final BlockState replaced;
    private final Block against;
    private final ItemStack item;
    private final Player player;

    public BlockPlaceEvent(Block placed, BlockState replaced, Block against, ItemStack item, Player player) {
        this.placed = placed;
        this.replaced = replaced;
        this.against = against;
        this.item = item;
        this.player = player;
    }

    public Block getBlock() { return placed; }
    public Block getBlockAgainst() { return against; }
    public ItemStack getItemInHand() { return item; }
    public Player getPlayer() { return player; }
}
