/*
 * Exposes the new player whitelist as the subcommand "noobwhitelist". The constructor passes the
 * handler, a key and two boolean flags to ToggleSubCommand, getToggle names Toggle.NOOB_WHITELIST,
 * and execute defers wholly to the inherited toggle(sender).
 */
package com.belmelin.plugins.belmelin.toggle.thetoggles;

import com.belmelin.plugins.belmelin.toggle.Toggle;
import com.belmelin.plugins.belmelin.toggle.ToggleHandler;
import com.belmelin.plugins.belmelin.toggle.ToggleSubCommand;

import org.bukkit.command.CommandSender;

public class NewPlayerWhitelistToggle extends ToggleSubCommand {

	public NewPlayerWhitelistToggle(ToggleHandler toggleHandler) {
		super(toggleHandler, "noobwhitelist", "noobWhitelist", false, false);
	}

	@Override
	public Toggle getToggle() {
		return Toggle.NOOB_WHITELIST;
	}

	@Override
	public String description() {
		return "New player whitelist (prevent new joins)";
	}
	
	@Override
	public void execute(CommandSender sender) {
		toggle(sender);
	}

}
