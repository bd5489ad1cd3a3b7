/* Stand-in for the game server's PlayerTakeLecternBookEvent (Bukkit API): a player takes the book off a lectern. */
package org.bukkit.event.player;

import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerTakeLecternBookEvent extends PlayerEvent {
    private final BlockState lectern;
    private final ItemStack book;

    public PlayerTakeLecternBookEvent(Player player, BlockState lectern, ItemStack book) {
        super(player);
        this.lectern = lectern;
        this.book = book;
    }

    public BlockState getLectern() { return lectern; }
    public ItemStack getBook() { return book; }
}
