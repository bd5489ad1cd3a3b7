/*
 * Decides where each chat message goes. The mute and prefix handlers run first. Then come the
 * staff typo filter, group chat, staff chat, and finally public chat with a "./" escape and a name
 * alert for one online player. Each routing branch cancels the event and returns, so a message
 * reaches only one place. Group chat wins over staff chat when both are on.
 */
package com.belmelin.plugins.belmelin.listeners;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.chatmodcommands.javamute.JavaMute;
import com.belmelin.plugins.belmelin.group.Group;
import com.belmelin.plugins.belmelin.group.JavaGroup;
import com.belmelin.plugins.belmelin.toggle.Toggle;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Staff;
import com.belmelin.plugins.belmelin.utilities.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class OnPlayerChatEvent implements Listener {

	public OnPlayerChatEvent(BelmeLin p) {
		p.getServer().getPluginManager().registerEvents(this, p);
	}

	@EventHandler
	public void onBelmeLinChatEvent(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		String message = e.getMessage();
		JavaMute.muteListener(e);
		ChatPrefixListener.chat(e);
		// The group is looked up for every message but is only used in the group-chat branch,
		// where playerInGroup has already confirmed membership.
		Group group = JavaGroup.getPlayerGroup(p.getUniqueId());
		// A typo is blocked only when the message would reach public chat, meaning neither the
		// group chat nor the staff chat below takes it.
		if (isStaffTypo(e) && !(BelmeLin.getToggleState(p, Toggle.STAFF_CHAT) && BelmeLin.getToggleState(p, Toggle.MOD_STATUS)) && !(JavaGroup.playerInGroup(p.getUniqueId()) && JavaGroup.groupChatEnabled(p))) {
			e.setCancelled(true);
			p.sendMessage(Chat.RED + "Likely typo blocked. " + Chat.WHITE + "Type /toggle typo to disable this.");
			return;
		}
		if (JavaGroup.playerInGroup(p.getUniqueId()) && JavaGroup.groupChatEnabled(p)) {
			e.setCancelled(true);
			group.broadcast(p.getName() + ": " + message);
			return;
		}
		if (BelmeLin.getToggleState(p, Toggle.STAFF_CHAT) && BelmeLin.getToggleState(p, Toggle.MOD_STATUS)) {
			e.setCancelled(true);
			Staff.broadcast(Chat.GOLD + "[Staff] " + Chat.RESET + p.getName() + ": " + Chat.GOLD + message);
			return;
		}
		// replaceFirst takes a regex, and "." matches any character, so this removes the first
		// character. For example, "./tp" goes out to public chat as "/tp".
		if (message.startsWith("./")) e.setMessage(message.replaceFirst(".", ""));
		
		// alert a specific player when someone mentions their name
		Player alertTarget = Bukkit.getPlayerExact("riverfox42");
		// Matching is case-sensitive substring search. " mom " needs a space on both sides, so "hi
		// mom" does not match, while "river" matches anywhere, even inside a longer word.
		if(alertTarget != null && (message.contains(" mom ") || message.contains(" mum ") || message.contains("river")) && p != alertTarget)
			alertTarget.sendMessage(Chat.PURPLE + "[Alert] " + Chat.RESET + p.getName() + " said your name!");
	}

	/**
	 * All three must hold: the sender is staff, the text looks like a typo, and the typo toggle is
	 * on.
	 */
	public boolean isStaffTypo(AsyncPlayerChatEvent e) {
		return Utils.isStaff(e.getPlayer()) && chatIsTypo(e) && BelmeLin.getToggleState(e.getPlayer(), Toggle.TOGGLE_TYPO);
	}

	public boolean chatIsTypo(AsyncPlayerChatEvent e) {
		// && binds tighter than ||, so the one-character rule is a third separate case. Any single
		// character counts as a typo except f, ^ and ? in either case. For example, "k" is blocked
		// but "F" is not.
		return chatStartsWith(e.getMessage(), staffTypoStartsWith) || chatEquals(e.getMessage(), staffTypoExact) || e.getMessage().length() == 1 && !e.getMessage().equalsIgnoreCase("f") && !e.getMessage().equalsIgnoreCase("^") && !e.getMessage().equalsIgnoreCase("?");
	}
	
	/**
	 * These are compared with equals, so case matters: "tp" matches but "Tp" does not.
	 */
	String[] staffTypoExact = {"inv", "a", "v", "sv", "oe", "timings on", "timings paste", "co i", "co l", "tp", "sc", "lag", "7tg"};
	/**
	 * Each prefix ends with a space, so "tp x" matches while "tpa" does not. The bare "tp" is
	 * covered by the exact list.
	 */
	String[] staffTypoStartsWith = {"co l ", "inv ", "ban ", "kick ", "oe ", "pex ", "tp "};

	/**
	 * Returns at the first prefix that matches, and returns false for an empty array.
	 */
	public boolean chatStartsWith(String input, String[] array) {
		for (String s : array)
			if (input.startsWith(s))
				return true;
		return false;
	}

	/**
	 * Returns at the first exact match, and returns false for an empty array.
	 */
	public boolean chatEquals(String input, String[] array) {
		for (String s : array)
			if (input.equals(s))
				return true;
		return false;
	}
}
