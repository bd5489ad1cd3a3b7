/*
 * Base class for one named toggle, which stores a boolean in the plugin config. Server toggles
 * live under serverToggles.<path> and player toggles under playerToggles.<uuid>.<path>. toggle
 * flips the value after sender and permission checks, then saves the config. Subclasses supply the
 * Toggle key, the description and the execute behaviour.
 */
package com.belmelin.plugins.belmelin.toggle;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public abstract class ToggleSubCommand {
	/**
	 * Fetched from the plugin at construction and used for both reads and writes.
	 */
	protected FileConfiguration config;
	protected ToggleHandler handler;
	private final boolean playerToggle;
	private final boolean adminOnlyToggle;
	private final String name;
	private final String path;

	public ToggleSubCommand(ToggleHandler handler, String name, String path, boolean playerToggle, boolean adminOnly) {
		this.config = BelmeLin.getPlugin().getConfig();
		this.handler = handler;
		this.name = name;
		this.path = path;
		this.playerToggle = playerToggle;
		this.adminOnlyToggle = adminOnly;
	}
	public String name() {
		return name;
	}

	public abstract Toggle getToggle();
	public abstract String description();
	public abstract void execute(CommandSender sender);

	public boolean isPlayerToggle() {
		return playerToggle;
	}

	public boolean isAdminToggle() {
		return adminOnlyToggle;
	}

	/**
	 * A missing key reads as false, so a toggle that was never set counts as off.
	 */
	public boolean enabled() {
		return config.getBoolean("serverToggles." + path);
	}

	public boolean enabled(Player p) {
		return config.getBoolean("playerToggles." + p.getUniqueId() + "." + path);
	}
	public void toggle(CommandSender sender) {
		// The player-only check comes first because the path below casts the sender to Player for
		// player toggles.
		if (!(sender instanceof Player) && playerToggle) {
			sender.sendMessage(Chat.RED + "That's a player only toggle.");
			return;
		}
		if (!Permissions.isAdmin(sender) && adminOnlyToggle) {
			sender.sendMessage(Chat.RED + "Only admins can toggle that setting.");
			return;
		}
		// For a player with UUID u and path p, the key is playerToggles.u.p; otherwise it is
		// serverToggles.p.
		String thePath = playerToggle ? "playerToggles." + ((Player) sender).getUniqueId() + "." + path : "serverToggles." + path;
		if (!config.getBoolean(thePath)) {
			config.set(thePath, true);
			sender.sendMessage("You toggled " + this.name + Chat.GREEN + " ON" + Chat.WHITE + ".");
		} else {
			config.set(thePath, false);
			sender.sendMessage("You toggled " + this.name + Chat.RED + " OFF" + Chat.WHITE + ".");
		}
		// Each flip is written to disk at once.
		BelmeLin.getPlugin().saveConfig();
	}

	@Override
	public String toString() {
		return "> " + Chat.GRAY + "/toggle " + this.name + " " + Chat.RESET + description();
	}
}
