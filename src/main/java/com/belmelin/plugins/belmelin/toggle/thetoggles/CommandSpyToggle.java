/*
 * Exposes command spy as the subcommand "commandspy". The constructor passes the handler, a key
 * and two boolean flags to ToggleSubCommand, getToggle names Toggle.COMMAND_SPY, and execute only
 * calls the inherited toggle(sender).
 */
package com.belmelin.plugins.belmelin.toggle.thetoggles;

import com.belmelin.plugins.belmelin.toggle.Toggle;
import com.belmelin.plugins.belmelin.toggle.ToggleHandler;
import com.belmelin.plugins.belmelin.toggle.ToggleSubCommand;

import org.bukkit.command.CommandSender;

public class CommandSpyToggle extends ToggleSubCommand {

	public CommandSpyToggle(ToggleHandler toggleHandler) {
		super(toggleHandler, "commandspy", "commandSpy", true, true);
	}

	@Override
	public Toggle getToggle() {
		return Toggle.COMMAND_SPY;
	}

	@Override
	public String description() {
		return "Toggle command spy";
	}
	
	@Override
	public void execute(CommandSender sender) {
		toggle(sender);
	}

}
