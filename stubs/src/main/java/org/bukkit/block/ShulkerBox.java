/* Stand-in for the game server's ShulkerBox block state (Bukkit API). */
package org.bukkit.block;

public class ShulkerBox extends Container {
    public ShulkerBox(Block block) { super(block); }
}
