/*
 * Exposes double points as the subcommand "doublepoints". The constructor passes the handler, a
 * key and two boolean flags to ToggleSubCommand, getToggle names Toggle.DOUBLE_POINTS, and execute
 * only calls the inherited toggle(sender).
 */
package com.belmelin.plugins.belmelin.toggle.thetoggles;

import com.belmelin.plugins.belmelin.toggle.Toggle;
import com.belmelin.plugins.belmelin.toggle.ToggleHandler;
import com.belmelin.plugins.belmelin.toggle.ToggleSubCommand;

import org.bukkit.command.CommandSender;

public class DoublePointsToggle extends ToggleSubCommand {

	public DoublePointsToggle(ToggleHandler toggleHandler) {
		super(toggleHandler, "doublepoints", "doublePoints", false, true);
	}

	@Override
	public Toggle getToggle() {
		return Toggle.DOUBLE_POINTS;
	}

	@Override
	public String description() {
		return "Double points";
	}
	
	@Override
	public void execute(CommandSender sender) {
		toggle(sender);
	}

}
