/*
 * Exposes private message spy as the subcommand "pmspy". The constructor passes the handler, a key
 * and two boolean flags to ToggleSubCommand, getToggle names Toggle.PM_SPY, and execute only calls
 * the inherited toggle(sender).
 */
package com.belmelin.plugins.belmelin.toggle.thetoggles;

import com.belmelin.plugins.belmelin.toggle.Toggle;
import com.belmelin.plugins.belmelin.toggle.ToggleHandler;
import com.belmelin.plugins.belmelin.toggle.ToggleSubCommand;

import org.bukkit.command.CommandSender;

public class PmSpyToggle extends ToggleSubCommand {

	public PmSpyToggle(ToggleHandler toggleHandler) {
		super(toggleHandler, "pmspy", "seePrivateMessages", true, true);
	}

	@Override
	public Toggle getToggle() {
		return Toggle.PM_SPY;
	}

	@Override
	public String description() {
		return "Toggle private message spy";
	}
	
	@Override
	public void execute(CommandSender sender) {
		toggle(sender);
	}

}
