/*
 * Exposes the Assassins game mode toggle as a subcommand. The constructor hands the shared
 * ToggleHandler, the name "assassins", a key and two boolean flags to ToggleSubCommand, getToggle
 * reports Toggle.ASSASSINS, and execute just calls the inherited toggle(sender).
 */
package com.belmelin.plugins.belmelin.toggle.thetoggles;

import com.belmelin.plugins.belmelin.toggle.Toggle;
import com.belmelin.plugins.belmelin.toggle.ToggleHandler;
import com.belmelin.plugins.belmelin.toggle.ToggleSubCommand;

import org.bukkit.command.CommandSender;

public class AssassinsToggle extends ToggleSubCommand {

	public AssassinsToggle(ToggleHandler toggleHandler) {
		super(toggleHandler, "assassins", "assassins", false, true);
	}

	@Override
	public Toggle getToggle() {
		return Toggle.ASSASSINS;
	}

	@Override
	public String description() {
		return "Toggle the Assassins game mode on or off";
	}
	
	@Override
	public void execute(CommandSender sender) {
		toggle(sender);
	}

}
