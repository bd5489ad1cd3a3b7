package com.belmelin.plugins.belmelin.utilities;

import org.bukkit.ChatColor;

/**
 * Section-sign colour codes and the rules used in chat headers, for "+" concatenation.
 */
public class Chat {
	
	public static final String RED = ChatColor.RED.toString();
	public static final String GRAY = ChatColor.GRAY.toString();
	public static final String RESET = ChatColor.RESET.toString();
	public static final String WHITE = ChatColor.WHITE.toString();
	public static final String GOLD = ChatColor.GOLD.toString();
	public static final String DARK_GRAY = ChatColor.DARK_GRAY.toString();
	public static final String GREEN = ChatColor.GREEN.toString();
	public static final String YELLOW = ChatColor.YELLOW.toString();
	public static final String AQUA = ChatColor.AQUA.toString();
	public static final String ITALIC = ChatColor.ITALIC.toString();
	public static final String PURPLE = ChatColor.LIGHT_PURPLE.toString();
	public static final String BLUE = ChatColor.BLUE.toString();
	/**
	 * The colour comes first, because a colour code clears any format set before it.
	 */
	public static final String ITALIC_GRAY = GRAY + ITALIC;
	/**
	 * Ends in gold, so the text after it is gold until the next colour.
	 */
	public static final String BAR = DARK_GRAY + bar(10) + GOLD;
	public static final String NOTICE = GOLD + "[Notice] " + WHITE;
	public static final String ARROW = GRAY + "> " + RESET;
	public static final String menuPrefix = DARK_GRAY + bar(15) + GOLD;
	public static final String menuSuffix = DARK_GRAY + bar(15) + RESET;
	
	/**
	 * A rule of n dashes with no colour of its own.
	 */
	public static String bar(int n) {
		return "-".repeat(n);
	}
	
	/**
	 * A gray rule of n dashes, reset after it.
	 */
	public static String line(int n) {
		return GRAY + bar(n) + RESET;
	}
}
