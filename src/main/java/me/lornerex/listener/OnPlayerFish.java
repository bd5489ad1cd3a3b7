package me.lornerex.listener;

import java.util.List;
import java.util.Random;

import me.lornerex.EventController;
import me.lornerex.JavaFishEvent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Scores each fishing catch while the event runs and is not paused. With the booty chance from
 * config.yml (percent) a random mini block head comes up too.
 */
public class OnPlayerFish implements Listener {

	private final JavaFishEvent plugin;
	private final EventController event;
	private final Random random = new Random();

	public OnPlayerFish(JavaFishEvent plugin) {
		this.plugin = plugin;
		this.event = plugin.getEventController();
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onPlayerFish(PlayerFishEvent e) {
		if(!event.running() || event.isPaused()) return;
		if(e.getState() != PlayerFishEvent.State.CAUGHT_FISH || !(e.getCaught() instanceof Item caught)) return;

		Player player = e.getPlayer();
		Material type = caught.getItemStack().getType();
		plugin.bootyHandler().recordCatch(player.getUniqueId(), type, plugin.database().getDoubloonValue(type));

		// heads stays empty until the async load has finished.
		List<ItemStack> heads = JavaFishEvent.heads;
		if(heads.isEmpty() || random.nextInt(100) >= plugin.configHandler().getInt("bootyChance")) return;
		ItemStack head = heads.get(random.nextInt(heads.size())).clone();
		player.getInventory().addItem(head);
		plugin.sendMessage(player, "Shiver me timbers! Ye fished up some extra booty: " + head.getItemMeta().getDisplayName());
	}
}
