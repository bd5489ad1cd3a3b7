package me.lornerex.utilities;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;

/**
 * Turns plugin messages into adventure components. Legacy colour codes in the text stay in the
 * plain text.
 */
public class AdvUtil {

	public static Component toComponent(String text) {
		return Component.text(text);
	}

	public static Component toComponentWithPluginTag(String text) {
		return withTag("[JavaFishEvent] ", NamedTextColor.AQUA, text);
	}

	public static Component toComponentWithJavabotTag(String text) {
		return withTag("[JavaBot] ", NamedTextColor.GOLD, text);
	}

	private static Component withTag(String tag, NamedTextColor colour, String text) {
		// The tag and the text are siblings, so the tag's colour does not spill into the text.
		return Component.text().append(Component.text(tag, colour), toComponent(text)).build();
	}
}
