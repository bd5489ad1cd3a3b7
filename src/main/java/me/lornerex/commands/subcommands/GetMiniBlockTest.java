/*
 * Gives an in-game player a copy of one randomly chosen mini block head from JavaFishEvent.heads,
 * the same list OnPlayerFish draws extra booty from.
 */
package me.lornerex.commands.subcommands;

import java.util.Random;

import me.lornerex.JavaFishEvent;
import me.lornerex.commands.SubCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Admin-only "miniblock" subcommand. A test that gives the sender one of the mini block heads
 * handed out as booty.
 */
public class GetMiniBlockTest extends SubCommand {

	public GetMiniBlockTest(JavaFishEvent plugin) {
		super(plugin, "miniblock", true);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		if(!(sender instanceof Player player)) {
			plugin.sendMessage(sender, "That is a player only command.");
			return;
		}
		// The list stays empty until it has been filled, and Random.nextInt(0) would throw, so
		// this check must come before the pick.
		if(JavaFishEvent.heads.isEmpty()) {
			plugin.sendMessage(sender, "The heads haven't loaded yet.");
			return;
		}
		// clone() hands out a separate stack, so changes to the given item leave the shared list
		// entry alone.
		player.getInventory().addItem(JavaFishEvent.heads.get(new Random().nextInt(JavaFishEvent.heads.size())).clone());
		plugin.sendMessage(sender, "Here's a mini block!");
	}

	@Override
	public String description() {
		return "Get a mini block head (test)";
	}

	@Override
	public String usage() { return ""; }

	@Override
	public String permission() { return "javafishevent.admin"; }
}
