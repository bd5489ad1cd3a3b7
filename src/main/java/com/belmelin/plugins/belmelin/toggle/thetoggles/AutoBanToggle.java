/*
 * Exposes the JavaBot autoban toggle as the subcommand "autobans". The constructor passes the
 * handler, a key and two boolean flags to ToggleSubCommand, getToggle names
 * Toggle.JAVABOT_AUTOBAN, and execute defers wholly to the inherited toggle(sender).
 */
package com.belmelin.plugins.belmelin.toggle.thetoggles;

import com.belmelin.plugins.belmelin.toggle.Toggle;
import com.belmelin.plugins.belmelin.toggle.ToggleHandler;
import com.belmelin.plugins.belmelin.toggle.ToggleSubCommand;

import org.bukkit.command.CommandSender;

public class AutoBanToggle extends ToggleSubCommand {

	public AutoBanToggle(ToggleHandler toggleHandler) {
		super(toggleHandler, "autobans", "autoBan", false, false);
	}

	@Override
	public Toggle getToggle() {
		return Toggle.JAVABOT_AUTOBAN;
	}

	@Override
	public String description() {
		return "JavaBot autobans";
	}
	
	@Override
	public void execute(CommandSender sender) {
		toggle(sender);
	}

}
