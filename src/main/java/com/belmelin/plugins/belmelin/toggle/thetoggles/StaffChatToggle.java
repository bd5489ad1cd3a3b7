/*
 * Exposes staff chat as the subcommand "staffchat". The constructor passes the handler, a key and
 * two boolean flags to ToggleSubCommand, getToggle names Toggle.STAFF_CHAT, and execute only calls
 * the inherited toggle(sender).
 */
package com.belmelin.plugins.belmelin.toggle.thetoggles;

import com.belmelin.plugins.belmelin.toggle.Toggle;
import com.belmelin.plugins.belmelin.toggle.ToggleHandler;
import com.belmelin.plugins.belmelin.toggle.ToggleSubCommand;

import org.bukkit.command.CommandSender;

public class StaffChatToggle extends ToggleSubCommand {

	public StaffChatToggle(ToggleHandler toggleHandler) {
		super(toggleHandler, "staffchat", "staffChat", true, false);
	}

	@Override
	public Toggle getToggle() {
		return Toggle.STAFF_CHAT;
	}

	@Override
	public String description() {
		return "Toggle staff chat";
	}
	
	@Override
	public void execute(CommandSender sender) {
		toggle(sender);
	}

}
