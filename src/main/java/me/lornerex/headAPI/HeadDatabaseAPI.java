package me.lornerex.headAPI;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Builds the decorative mini block heads the event hands out as extra booty.
 */
public class HeadDatabaseAPI {

	private static final String[] MINI_BLOCKS = {
			"Treasure Chest", "Barrel", "Sea Lantern", "Prismarine", "Sponge",
			"Coral", "Kelp", "Sand", "Ice", "Lighthouse"
	};

	/**
	 * Runs off the main thread; it only builds items and touches no world or player.
	 */
	public List<ItemStack> getHeads() {
		List<ItemStack> heads = new ArrayList<>();
		for(String name : MINI_BLOCKS) {
			ItemStack head = new ItemStack(Material.PLAYER_HEAD, 1);
			SkullMeta meta = (SkullMeta) head.getItemMeta();
			meta.setDisplayName(ChatColor.GOLD + "Mini " + name);
			head.setItemMeta(meta);
			heads.add(head);
		}
		return heads;
	}
}
