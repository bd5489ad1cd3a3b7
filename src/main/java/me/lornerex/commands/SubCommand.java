/*
 * Base type for /fish subcommands. CommandBase matches name(), checks permission() and then calls
 * execute with the arguments after the name. The event controller is fetched from the plugin when
 * a subcommand is built, so it must already exist by then. The two-argument constructor marks the
 * command as non-admin, and tab completion offers nothing unless a subclass overrides it.
 */
package me.lornerex.commands;

import java.util.Collections;
import java.util.List;

import me.lornerex.EventController;
import me.lornerex.JavaFishEvent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class SubCommand {
	protected JavaFishEvent plugin;
	protected EventController event;
	private final boolean isAdminCommand;
	private final String name;
	
	public SubCommand(JavaFishEvent plugin, String name) {
		this.plugin = plugin;
		this.event = plugin.getEventController();
		this.name = name;
		this.isAdminCommand = false;
	}
	
	public SubCommand(JavaFishEvent plugin, String name, boolean isAdminCommand) {
		this.plugin = plugin;
		this.event = plugin.getEventController();
		this.name = name;
		this.isAdminCommand = isAdminCommand;
	}
	
	public boolean isAdminCommand() { return isAdminCommand; }
	public String name() { return name; }
	
	public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args) { return Collections.emptyList(); }
	
	public abstract void execute(CommandSender sender, String[] args);
	public abstract String description();
	public abstract String usage();
	public abstract String permission();
}
