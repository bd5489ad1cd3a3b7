/*
 * Shows one player's booty as per-item catch counts followed by the doubloon total, each number
 * grouped in thousands. The target is the named player when an argument is given, otherwise the
 * sending player; a console sender without a name gets the usage line.
 */
package me.lornerex.commands.subcommands;

import java.util.Map;
import java.util.TreeMap;

import me.lornerex.JavaFishEvent;
import me.lornerex.PlayerBooty;
import me.lornerex.commands.SubCommand;
import me.lornerex.utilities.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * "stats" subcommand. It shows a player's catches per item and doubloons; the sender's own
 * without a name.
 */
public class PlayerStatsCommand extends SubCommand {

	public PlayerStatsCommand(JavaFishEvent plugin) {
		super(plugin, "stats");
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		OfflinePlayer target;
		if(args.length > 0) {
			// A lookup by name gives an OfflinePlayer even for an unknown name, so the
			// played-before check below is what rejects such names.
			target = Bukkit.getOfflinePlayer(args[0]);
		} else if(sender instanceof Player player) {
			target = player;
		} else {
			plugin.sendMessage(sender, "Usage: /fish stats " + usage());
			return;
		}
		// A player who is online now passes even on a first join, when hasPlayedBefore is still
		// false.
		if(!target.hasPlayedBefore() && !target.isOnline()) {
			plugin.sendMessage(sender, "That player has never played here.");
			return;
		}

		PlayerBooty booty = plugin.bootyHandler().getPlayerBooty(target.getUniqueId());
		plugin.sendMessage(sender, target.getName() + "'s booty:");
		// Sorted by item name.
		for(Map.Entry<String, Integer> entry : new TreeMap<>(booty.getBootyMap()).entrySet()) {
			plugin.sendRawMessage(sender, ChatColor.GOLD + entry.getKey() + ChatColor.GRAY + ": " + Utils.formatNumber(entry.getValue()));
		}
		plugin.sendRawMessage(sender, ChatColor.GOLD + "Doubloons" + ChatColor.GRAY + ": " + Utils.formatNumber(booty.getDoubloons()));
	}

	@Override
	public String description() {
		return "Show a player's catches and doubloons";
	}

	@Override
	public String usage() { return "[player]"; }

	@Override
	public String permission() { return "javafishevent.player"; }
}
