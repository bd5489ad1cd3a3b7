package me.lornerex.commands.subcommands;

import java.io.File;
import java.io.IOException;

import me.lornerex.JavaFishEvent;
import me.lornerex.commands.SubCommand;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;

/**
 * Admin-only "reload" subcommand. It reads config.yml again.
 */
public class ReloadCommand extends SubCommand {

	public ReloadCommand(JavaFishEvent plugin) {
		super(plugin, "reload", true);
	}

	@Override
	public void execute(CommandSender sender, String[] args) {
		// Loaded into the same config object, since ConfigHandler keeps the one it was built with.
		plugin.saveDefaultConfig();
		try {
			plugin.getConfig().load(new File(plugin.getDataFolder(), "config.yml"));
		} catch(IOException | InvalidConfigurationException e) {
			e.printStackTrace();
			plugin.sendMessage(sender, "config.yml could not be read: " + e.getMessage());
			return;
		}
		plugin.sendMessage(sender, "config.yml has been reloaded.");
	}

	@Override
	public String description() {
		return "Reload the config";
	}

	@Override
	public String usage() { return ""; }

	@Override
	public String permission() { return "javafishevent.admin"; }
}
