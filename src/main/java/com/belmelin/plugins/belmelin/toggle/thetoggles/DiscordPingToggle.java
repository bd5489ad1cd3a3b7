/*
 * Exposes the Discord staff ping toggle as the subcommand "discordpings". The constructor passes
 * the handler, a key and two boolean flags to ToggleSubCommand, getToggle names
 * Toggle.DISCORD_PINGS, and execute defers to the inherited toggle(sender).
 */
package com.belmelin.plugins.belmelin.toggle.thetoggles;

import com.belmelin.plugins.belmelin.toggle.Toggle;
import com.belmelin.plugins.belmelin.toggle.ToggleHandler;
import com.belmelin.plugins.belmelin.toggle.ToggleSubCommand;

import org.bukkit.command.CommandSender;

public class DiscordPingToggle extends ToggleSubCommand {

	public DiscordPingToggle(ToggleHandler toggleHandler) {
		super(toggleHandler, "discordpings", "discordPings", false, false);
	}

	@Override
	public Toggle getToggle() {
		return Toggle.DISCORD_PINGS;
	}

	@Override
	public String description() {
		return "All Discord staff pings";
	}
	
	@Override
	public void execute(CommandSender sender) {
		toggle(sender);
	}

}
