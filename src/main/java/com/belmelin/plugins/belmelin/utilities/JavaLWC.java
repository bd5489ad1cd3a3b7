/*
 * Checks LWC container access. With LWC disabled, every block passes; otherwise the block's
 * protection must be among the player's accessible protections.
 */
package com.belmelin.plugins.belmelin.utilities;

import com.griefcraft.lwc.LWC;
import com.griefcraft.model.LWCPlayer;
import com.griefcraft.model.Protection;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class JavaLWC {
	
	public static boolean canAccessContainer(Player player, Block block) {
		if (!LWC.ENABLED) {
			return true;
		}
		Protection protection = LWC.getInstance().findProtection(block);
		return LWCPlayer.getPlayer(player).getAccessibleProtections().contains(protection);
	}

}
