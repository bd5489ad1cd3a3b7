/*
 * Plugin entry point: onEnable builds the config, database, event controller, booty handler,
 * commands and confirmation helper and registers the fishing listener, and the other classes reach
 * these shared objects through the getters here. Heads are fetched off the main thread into a
 * static list, and PlayerBooty is registered with Bukkit's configuration serialization. The
 * messaging helpers wrap text into Adventure components with or without a tag.
 */
package me.lornerex;

import java.util.ArrayList;
import java.util.List;

import me.lornerex.commands.CommandBase;
import me.lornerex.config.ConfigHandler;
import me.lornerex.database.Database;
import me.lornerex.headAPI.HeadDatabaseAPI;
import me.lornerex.listener.OnPlayerFish;
import me.lornerex.utilities.AdvUtil;
import me.lornerex.utilities.Confirmation;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.serialization.ConfigurationSerialization;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class JavaFishEvent extends JavaPlugin {

	private EventController eventController;
	private BootyHandler bootyHandler;
	private CommandBase baseCommand;
	private Database database;
	private Confirmation confirmation;
	private ConfigHandler config;

	// Contains all the heads from headdatabase
	private final HeadDatabaseAPI headAPI = new HeadDatabaseAPI();
	/**
	 * Empty until the asynchronous fetch in onEnable replaces it.
	 */
	public static List<ItemStack> heads = new ArrayList<>();

	@Override
	public void onEnable() {
		config = new ConfigHandler(this);
		database = new Database();
		eventController = new EventController(this);
		// Built after the database and event controller, which its periodic save and lazy loading
		// reach through the plugin.
		bootyHandler = new BootyHandler(this);
		baseCommand = new CommandBase(this);
		confirmation = new Confirmation();

		new OnPlayerFish(this);

		Bukkit.getScheduler().runTaskAsynchronously(this, () -> heads = headAPI.getHeads());

		// Registration lets Bukkit's YAML configuration turn stored PlayerBooty entries back into
		// objects.
		ConfigurationSerialization.registerClass(PlayerBooty.class);
	}

	public CommandBase getCommandBase() {
		return baseCommand;
	}

	public EventController getEventController() {
		return eventController;
	}

	public ConfigHandler configHandler() {
		return config;
	}

	public BootyHandler bootyHandler() {
		return bootyHandler;
	}

	public Confirmation confirmationHandler() {
		return confirmation;
	}

	public Database database() {
		return database;
	}

	// -- PLUGIN MESSAGING -- //

	public void broadcastMessage(String message) {
		// Uses the same javabot tag as javabotBroadcast, so both broadcasts look alike.
		Bukkit.broadcast(AdvUtil.toComponentWithJavabotTag(message));
	}

	public void javabotBroadcast(String message) {
		Bukkit.broadcast(AdvUtil.toComponentWithJavabotTag(message));
	}

	public void sendMessage(CommandSender sender, String message) {
		sender.sendMessage(AdvUtil.toComponentWithPluginTag(message));
	}

	public void sendRawMessage(CommandSender sender, String message) {
		sender.sendMessage(AdvUtil.toComponent(message));
	}

	public void debugMessage(String message) {
		// Send only to the debug player, if online
		Player debugPlayer = Bukkit.getPlayer("debugplayer");
		if (debugPlayer != null) {
			debugPlayer.sendMessage(Component.text(ChatColor.RED + message));
		}
	}

}
