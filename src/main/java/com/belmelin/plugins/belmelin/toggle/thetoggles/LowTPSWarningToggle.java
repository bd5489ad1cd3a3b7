/*
 * Exposes low TPS staff warnings as the subcommand "lowtpswarnings". The constructor passes the
 * handler, a key and two boolean flags to ToggleSubCommand, getToggle names
 * Toggle.LOW_TPS_WARNING, and execute defers to the inherited toggle(sender).
 */
package com.belmelin.plugins.belmelin.toggle.thetoggles;

import com.belmelin.plugins.belmelin.toggle.Toggle;
import com.belmelin.plugins.belmelin.toggle.ToggleHandler;
import com.belmelin.plugins.belmelin.toggle.ToggleSubCommand;

import org.bukkit.command.CommandSender;

public class LowTPSWarningToggle extends ToggleSubCommand {

	public LowTPSWarningToggle(ToggleHandler toggleHandler) {
		super(toggleHandler, "lowtpswarnings", "lowTpsWarnings", false, false);
	}

	@Override
	public Toggle getToggle() {
		return Toggle.LOW_TPS_WARNING;
	}

	@Override
	public String description() {
		return "Low TPS staff warnings";
	}
	
	@Override
	public void execute(CommandSender sender) {
		toggle(sender);
	}

}
