/*
 * Handles the points buyhead subcommand for players. With no arguments it prints a price menu.
 * With a head type it checks the balance and free inventory space, then asks for confirmation.
 * With the type plus confirm it builds the head through JavaHeadCreator, gives it, deducts
 * Playerhead.cost() via PointsHandler and broadcasts the purchase through JavaBot. The balance and
 * inventory checks run on both the prompt call and the confirm call, since these arrive as
 * separate commands.
 */
package com.belmelin.plugins.belmelin.points.commands;

import com.belmelin.plugins.belmelin.javabot.JavaBot;
import com.belmelin.plugins.belmelin.points.JavaHeadCreator;
import com.belmelin.plugins.belmelin.points.Playerhead;
import com.belmelin.plugins.belmelin.points.PointsHandler;
import com.belmelin.plugins.belmelin.points.PointsSubCommand;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Utils;

import java.util.Objects;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class BuyHeadCommand extends PointsSubCommand {

	public BuyHeadCommand(PointsHandler points) {
		super(points, "buyhead");
	}

	@Override
	public String description() {
		return "purchase a playerhead";
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		// Only players can buy, because the head goes into the sender's inventory; any other
		// sender gets the refusal in the final else.
		if (sender instanceof Player) {
			Player player = (Player) sender;
			if (args.length == 0) {
				displayMenu(player);
				return;
			}
			Playerhead type;
			try {
				// Names are matched by upper-casing, so "own" or "Own" both resolve to OWN; a word
				// that is not an enum constant throws IllegalArgumentException and is reported.
				type = Playerhead.valueOf(args[0].toUpperCase());
			} catch (IllegalArgumentException e) {
				player.sendMessage(Chat.RED + "That's not a valid head type.");
				return;
			}
			if (points.getBalance(player) < type.cost()) {
				player.sendMessage(Chat.RED + "You don't have enough points to purchase that.");
				return;
			}
			if (Utils.inventoryFull(player)) {
				player.sendMessage(Chat.RED + "You must have an open inventory slot to do that.");
				return;
			}
			if (args.length == 1) {
				String theType = "";
				switch (type) {
					case OWN -> {
						theType = "your own";
					}
					case ADMIN -> {
						theType = "an admin";
					}
					case MODERATOR -> {
						theType = "a moderator";
					}
					case RANDOM -> {
						theType = "a random";
					}
				}
				player.sendMessage(Chat.NOTICE + "You're about to purchase " + theType + " playerhead for " + Utils.formatNumber(type.cost()) + " points.");
				player.sendMessage(Chat.NOTICE + "Are you sure? To confirm, type " + Chat.GRAY + "/points buyhead " + type.name().toLowerCase() + " confirm" + Chat.RESET + ".");
			} else if (args.length > 2) {
				player.sendMessage("Usage: /points buyhead <type>");
				return;
			} else {
				if (args[1].equalsIgnoreCase("confirm")) {
					JavaHeadCreator creator = new JavaHeadCreator();
					ItemStack theHead = creator.getPlayerHead(player, type);
					// The head is given before the points are subtracted, both in this same call
					// after the balance check above.
					player.getInventory().addItem(theHead);
					points.subtract(player.getUniqueId(), type.cost());
					String message = "";
					switch (type) {
						case OWN -> {
							message = "their own playerhead.";
						}
						case ADMIN -> {
							message = "an admin playerhead and received " + getName(theHead) + ".";
						}
						case MODERATOR -> {
							message = "a moderator playerhead and received " + getName(theHead) + ".";
						}
						case RANDOM -> {
							message = "a random playerhead and received " + getName(theHead) + ".";
						}
					}
					JavaBot.broadcast(player.getName() + " purchased " + message);
				}
			}
		} else {
			sender.sendMessage("That's a player only command.");
		}
	}

	/**
	 * Gives the head's display name with colour codes removed, for the broadcast; requireNonNull
	 * throws if the item has no meta.
	 */
	private String getName(ItemStack theHead) {
		return ChatColor.stripColor(Objects.requireNonNull(theHead.getItemMeta()).getDisplayName());
	}

	/**
	 * Prints the price list and the player's current balance; the prices here are literal text,
	 * separate from Playerhead.cost().
	 */
	private void displayMenu(Player p) {
		String prefix = Chat.RED + "> " + Chat.GOLD;
		p.sendMessage(Chat.GRAY + Chat.bar(12) + Chat.RED + Chat.RED + " Java Survival Playerheads " + Chat.GRAY + Chat.bar(12) + Chat.RED);
		p.sendMessage(prefix + "<random> " + Chat.GRAY + "head: 75,000 points");
		p.sendMessage(prefix + "<own> " + Chat.GRAY + "head: 100,000 points");
		p.sendMessage(prefix + "<moderator> " + Chat.GRAY + "head: 150,000 points");
		p.sendMessage(prefix + "<admin> " + Chat.GRAY + "head: 250,000 points");
		p.sendMessage(prefix + Chat.RESET + "Your current point balance: " + Chat.RED + points.getBalanceToString(p.getUniqueId()));
		p.sendMessage(prefix + Chat.RESET + "To buy, type /points buyhead " + Chat.GOLD + "<type>");
	}
}
