/*
 * Manages the plugin's two YAML stores in its data folder: booty.yml holds each player's saved
 * tally under their UUID, and worth.yml holds a doubloon value per material. Both files are read
 * once in the constructor, with worth.yml first copied from the plugin jar if it is absent, and
 * the worth entries are loaded into an in-memory map. Player records are written through
 * saveBootyToFile and read back through getBootyFromFile, while save and clearBootyYml write the
 * in-memory booty.yml to disk.
 */
package me.lornerex.database;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.lornerex.JavaFishEvent;
import me.lornerex.PlayerBooty;
import me.lornerex.utilities.Utils;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class Database {
	private YamlConfiguration bootyYml;
	private final YamlConfiguration doubloonWorthYml;
	
	private final File bootyFile;
	private final File pluginFolder;
	
	/**
	 * Doubloon values per material, filled from worth.yml and extended with defaults by
	 * getDoubloonValue.
	 */
	private final Map<Material, Integer> worthMap = new HashMap<>();
	
	
	public Database() {
		pluginFolder = JavaFishEvent.getPlugin(JavaFishEvent.class).getDataFolder();
		bootyFile = new File(pluginFolder,"booty.yml");
		bootyYml = YamlConfiguration.loadConfiguration(bootyFile);
		
		//Doubloons worth yml setup
		File doubloonWorthFile = new File(pluginFolder, "worth.yml");
		if(!doubloonWorthFile.exists()) {
			try {
				JavaFishEvent.getPlugin(JavaFishEvent.class).saveResource("worth.yml", false);
				doubloonWorthFile.createNewFile();
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
		doubloonWorthYml = YamlConfiguration.loadConfiguration(doubloonWorthFile);
		
		buildDoubloonValueMap();
	}
	
	//---------------------------------------------------------------------------------------
	//Database methods
	//---------------------------------------------------------------------------------------

	public void saveBootyToFile(Map<UUID, PlayerBooty> map) {
		// Each record is stored under the UUID taken from the record itself, replacing any earlier
		// entry, and the whole file is then rewritten.
		map.forEach((id, booty) -> bootyYml.set(booty.ownerUUID().toString(), booty.serialize()));
		save();
	}
	
	public PlayerBooty getBootyFromFile(UUID uuid) {
		ConfigurationSection section = bootyYml.getConfigurationSection(uuid.toString());
		if(section == null) {
			JavaFishEvent.getPlugin(JavaFishEvent.class).debugMessage("getBootyFromFile() section == null. Creating new PlayerBooty object.");
			return new PlayerBooty(uuid);
		}
		// getValues(false) leaves the nested catchMap as a section, which PlayerBooty.deserialize
		// turns back into a map.
		return PlayerBooty.deserialize(section.getValues(false));
	}
	
	public void buildDoubloonValueMap() {
		doubloonWorthYml.getKeys(false).forEach(key -> {
			// A key that is not a Material constant name makes valueOf throw
			// IllegalArgumentException; each loaded entry is also broadcast to the server.
			worthMap.put(Material.valueOf(key), doubloonWorthYml.getInt(key));
			Bukkit.broadcast(Component.text("For " + Material.valueOf(key) + " putting " + doubloonWorthYml.getInt(key)));
		});
	}
	
	public int getDoubloonValue(Material fish) {
		// Materials absent from worth.yml are worth 1 doubloon, and that default is stored so
		// later lookups reuse it.
		worthMap.putIfAbsent(fish, 1);
		return worthMap.get(fish);
	}
	
	public void createCopyOfDoubloonsFile() throws IOException {
	    String path = pluginFolder + File.separator + "doubloonsLeaderboardCopies";
	    
	    File newFile = new File(path, "booty.yml");
	    Utils.copyFile(bootyFile, newFile);
	}
	
	//---------------------------------------------------------------------------------------
	//Accessor methods
	//---------------------------------------------------------------------------------------
	
	public YamlConfiguration getBootyYml() {
		return bootyYml;
	}
	
	//---------------------------------------------------------------------------------------
	//Class methods
	//---------------------------------------------------------------------------------------
	public void clearBootyYml() {
		// Starts an empty booty.yml and writes it over the file on disk.
		bootyYml = new YamlConfiguration();
		save();
	}
	
	public void save() {
		try {
			bootyYml.save(bootyFile);
		} catch(IOException e) {
			e.printStackTrace();
		}
	}

}
