/* Stand-in for the game server's BlockData (Bukkit API): the data of a block, here its type. */
package org.bukkit.block.data;

import org.bukkit.Material;

public interface BlockData {
    Material getMaterial();
}
