/* Stand-in for the game server's PlayerBucketEmptyEvent (Bukkit API): a player empties a bucket against a block. */
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

public class PlayerBucketEmptyEvent extends PlayerEvent {
    private final Block clicked;
    private final BlockFace face;
    private final Material bucket;

    public PlayerBucketEmptyEvent(Player player, Block clicked, BlockFace face, Material bucket) {
        super(player);
        this.clicked = clicked;
        this.face = face;
        this.bucket = bucket;
    }

    public Block getBlockClicked() { return clicked; }
    /** Where the liquid goes: the clicked block's neighbour on the clicked face. */
    public Block getBlock() { return clicked.getRelative(face); }
    public Material getBucket() { return bucket; }
}
