package com.belmelin.plugins.belmelin.toggle.thetoggles;

import com.belmelin.plugins.belmelin.toggle.Toggle;
import com.belmelin.plugins.belmelin.toggle.ToggleHandler;
import com.belmelin.plugins.belmelin.toggle.ToggleSubCommand;
import com.belmelin.plugins.belmelin.utilities.Permissions;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Subcommand "moderator". Switching mod status also switches the player's operator status.
 */
public class ModeratorStatusToggle extends ToggleSubCommand {

	public ModeratorStatusToggle(ToggleHandler toggleHandler) {
		super(toggleHandler, "moderator", ".modStatus", true, false);
	}

	@Override
	public Toggle getToggle() {
		return Toggle.MOD_STATUS;
	}

	@Override
	public String description() {
		return "Toggle moderator status";
	}
	
	@Override
	public void execute(CommandSender sender) {
		// enabled(p) is read before toggle(), so it holds the old state. Leaving mod status de-ops
		// the player; entering it ops admins only. Non-player senders change nothing.
		if (sender instanceof Player p) {
			if (enabled(p)) {
				if (p.isOp()) {
					p.setOp(false);
				}
			} else {
				if (!p.isOp() && Permissions.isAdmin(p)) {
					p.setOp(true);
				}
			}
			toggle(sender);
		}
	}

}
