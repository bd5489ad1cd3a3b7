/*
 * Owns the list of all toggle subcommands and registers ToggleCommand as the executor of the
 * plugin's toggle command, so the command and the lookups share one list. getToggle answers
 * whether a Toggle key is on, either server-wide or for one player, by scanning that list.
 */
package com.belmelin.plugins.belmelin.toggle;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.toggle.thetoggles.AssassinsToggle;
import com.belmelin.plugins.belmelin.toggle.thetoggles.AutoBanToggle;
import com.belmelin.plugins.belmelin.toggle.thetoggles.CommandSpyToggle;
import com.belmelin.plugins.belmelin.toggle.thetoggles.DiscordPingToggle;
import com.belmelin.plugins.belmelin.toggle.thetoggles.DoublePointsToggle;
import com.belmelin.plugins.belmelin.toggle.thetoggles.LowTPSWarningToggle;
import com.belmelin.plugins.belmelin.toggle.thetoggles.ModeratorStatusToggle;
import com.belmelin.plugins.belmelin.toggle.thetoggles.NewPlayerWhitelistToggle;
import com.belmelin.plugins.belmelin.toggle.thetoggles.PmSpyToggle;
import com.belmelin.plugins.belmelin.toggle.thetoggles.StaffChatToggle;
import com.belmelin.plugins.belmelin.toggle.thetoggles.ToggleTypo;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class ToggleHandler {
	private final List<ToggleSubCommand> toggles = new ArrayList<>();

	/**
	 * The order of these adds fixes the order of toggles in the /toggle listing and in tab
	 * completion. getCommand needs toggle to be declared in plugin.yml, or it returns null.
	 */
	public ToggleHandler(BelmeLin plugin) {
		toggles.add(new AutoBanToggle(this));
		toggles.add(new DiscordPingToggle(this));
		toggles.add(new LowTPSWarningToggle(this));
		toggles.add(new NewPlayerWhitelistToggle(this));
		toggles.add(new ModeratorStatusToggle(this));
		toggles.add(new ToggleTypo(this));
		toggles.add(new StaffChatToggle(this));
		toggles.add(new AssassinsToggle(this));
		toggles.add(new CommandSpyToggle(this));
		toggles.add(new PmSpyToggle(this));
		toggles.add(new DoublePointsToggle(this));

		plugin.getCommand("toggle").setExecutor(new ToggleCommand(this));
	}

	public List<ToggleSubCommand> getToggles() {
		return toggles;
	}

	/**
	 * Scans the whole list and keeps the state of the last toggle whose key matches; a key that no
	 * toggle reports yields false.
	 */
	public boolean getToggle(Toggle toggle) {
		boolean toReturn = false;
		for (ToggleSubCommand aToggle : toggles) {
			if (aToggle.getToggle().equals(toggle)) toReturn = aToggle.enabled();
		}
		return toReturn;
	}
	/**
	 * Same lookup, but reads the stored value for the given player.
	 */
	public boolean getToggle(Player player, Toggle toggle) {
		boolean toReturn = false;
		for (ToggleSubCommand aToggle : toggles) {
			if (aToggle.getToggle().equals(toggle)) toReturn = aToggle.enabled(player);
		}
		return toReturn;
	}
}
