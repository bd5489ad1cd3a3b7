/* Stand-in for the chest-lock plug-in's player (LWC): the protections a player may open. */
package com.griefcraft.model;

import java.util.List;

import com.griefcraft.lwc.LWC;

import org.bukkit.entity.Player;

public class LWCPlayer {
    private final Player player;

    private LWCPlayer(Player player) { this.player = player; }

    public static LWCPlayer getPlayer(Player player) { return new LWCPlayer(player); }

    /** The protections the player owns. */
    public List<Protection> getAccessibleProtections() {
        return LWC.getInstance().getProtections().stream().filter(p -> p.getOwner().equals(player.getUniqueId())).toList();
    }
}
