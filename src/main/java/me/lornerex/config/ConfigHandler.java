/*
 * Reads integers from the plugin's config.yml through the configuration object fetched once in the
 * constructor; Bukkit returns 0 for a missing path.
 */
package me.lornerex.config;

import me.lornerex.JavaFishEvent;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigHandler {
	private final JavaFishEvent plugin;
	private final FileConfiguration configYml;
	
	public ConfigHandler(JavaFishEvent plugin) {
		this.plugin = plugin;
		configYml = plugin.getConfig();
	}
	
	//---------------------------------------------------------------------------------------
	//Class methods
	//---------------------------------------------------------------------------------------
	
	public int getInt(String path) {
		return configYml.getInt(path);
	}
}
