/*
 * Exposes typo prevention as the subcommand "typo". The constructor passes the handler, a key and
 * two boolean flags to ToggleSubCommand, getToggle names Toggle.TOGGLE_TYPO, and execute only
 * calls the inherited toggle(sender).
 */
package com.belmelin.plugins.belmelin.toggle.thetoggles;

import com.belmelin.plugins.belmelin.toggle.Toggle;
import com.belmelin.plugins.belmelin.toggle.ToggleHandler;
import com.belmelin.plugins.belmelin.toggle.ToggleSubCommand;

import org.bukkit.command.CommandSender;

public class ToggleTypo extends ToggleSubCommand {

	public ToggleTypo(ToggleHandler toggleHandler) {
		super(toggleHandler, "typo", "toggleTypo", true, false);
	}

	@Override
	public Toggle getToggle() {
		return Toggle.TOGGLE_TYPO;
	}

	@Override
	public String description() {
		return "Toggle typo prevention";
	}
	
	@Override
	public void execute(CommandSender sender) {
		toggle(sender);
	}

}
