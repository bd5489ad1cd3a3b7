/*
 * Answers role questions from permission nodes, most with one overload for Player and one for
 * CommandSender, and edits a LuckPerms user's nodes. Several checks exclude higher roles, so a
 * sender with both java.gamemod and java.admin counts as an admin but not as a game mod.
 */
package com.belmelin.plugins.belmelin.utilities;

import com.belmelin.plugins.belmelin.BelmeLin;

import java.util.UUID;

import net.luckperms.api.model.user.User;
import net.luckperms.api.node.Node;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class Permissions {
	
	/**
	 * Adds the node to the user's data and then saves the user through the LuckPerms user manager
	 * so the change persists; removePermission mirrors this.
	 */
	public static void addPermission(User user, String permission) {
		user.data().add(Node.builder(permission).build());
	    BelmeLin.getLuckPerms().getUserManager().saveUser(user);
	}
	
	public static void removePermission(User user, String permission) {
		user.data().remove(Node.builder(permission).build());
	    BelmeLin.getLuckPerms().getUserManager().saveUser(user);
	}
	
	public static boolean isAdmin(Player p) {
		return p.hasPermission("java.admin") || (p instanceof ConsoleCommandSender);
	}
	
	public static boolean isAdmin(CommandSender p) {
		return p.hasPermission("java.admin") || (p instanceof ConsoleCommandSender);
	}
	
	public static boolean isStaff(Player p) {
		return p.hasPermission("java.gamemod") || p.hasPermission("java.shadowmod") || p.hasPermission("java.chatmod") || p.hasPermission("java.admin");
	}
	
	/**
	 * Unlike the Player overload above, this one does not accept java.admin on its own.
	 */
	public static boolean isStaff(CommandSender p) {
		return p.hasPermission("java.gamemod") || p.hasPermission("java.shadowmod") || p.hasPermission("java.chatmod");
	}
	
	/**
	 * A sender holding only java.chatmod gets false, because none of the three checks accepts that
	 * node.
	 */
	public static boolean isSeniorStaff(Player p) {
		return isGameMod(p) || isShadowMod(p) || isAdmin(p);
	}
	
	public static boolean isSeniorStaff(CommandSender p) {
		return isGameMod(p) || isShadowMod(p) || isAdmin(p);
	}
	
	public static boolean isVIP(Player p) {
		return isStaff(p) || hasDonorStatus(p);
	}
	
	public static boolean isGameMod(Player p) {
		return p.hasPermission("java.gamemod") && !isAdmin(p);
	}
	
	public static boolean isGameMod(CommandSender p) {
		return p.hasPermission("java.gamemod") && !isAdmin(p);
	}
	
	public static boolean isShadowMod(Player p) {
		return p.hasPermission("java.shadowmod");
	}
	
	public static boolean isShadowMod(CommandSender p) {
		return p.hasPermission("java.shadowmod");
	}
	
	/**
	 * For example, java.chatmod plus java.gamemod without java.admin makes isGameMod true, so this
	 * returns false.
	 */
	public static boolean isChatMod(CommandSender sender) {
		return (sender.hasPermission("java.chatmod") && !isGameMod(sender) && !isAdmin(sender));
	}
	
	/**
	 * Unlike isDonor, this does not exclude admins, and it also accepts java.donorstatus.
	 */
	public static boolean hasDonorStatus(Player p) {
		return p.hasPermission("java.donorstatus") || p.hasPermission("java.donor");
	}
	
	public static boolean isDonor(Player p) {
		return p.hasPermission("java.donor") && !isAdmin(p);
	}
	
	public static boolean isDonor(CommandSender p) {
		return p.hasPermission("java.donor") && !isAdmin(p);
	}
	
	/**
	 * Compares against the online player of exactly that name by reference. When that player is
	 * offline the lookup gives null, so the result is false.
	 */
	public static boolean isNick(Player p) {
		return p == Bukkit.getPlayerExact("ExamplePlayerOne");
	}
	
	/**
	 * Compares by reference with the online player holding this UUID. When that player is offline
	 * the lookup gives null, so the result is false.
	 */
	public static boolean isParxuh(Player p) {
		return p == Bukkit.getPlayer(UUID.fromString("00000000-0000-4000-8000-000000000001"));
	}
	
	public static boolean isDeveloper(Player p) {
		return p.hasPermission("java.developer");
	}

}
