/*
 * Keeps one player's fishing tally under their UUID: a count per caught material, a total catch
 * count and a doubloon balance. recordCatch updates all three together, while addDoubloons changes
 * only the balance. serialize and deserialize convert the record to and from the flat map that
 * Bukkit's YAML configuration stores, using the keys playerUUID, catchMap, totalCatches and
 * doubloons.
 */
package me.lornerex;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.serialization.ConfigurationSerializable;

public class PlayerBooty implements ConfigurationSerializable {
	
	private final UUID ownerUUID;
	/**
	 * Catch counts keyed by Material.toString(), for example "COD"; the map starts empty for a new
	 * player.
	 */
	private Map<String, Integer> catchMap = new HashMap<>();
	private int doubloons;
	private int catches;
	
	public PlayerBooty(UUID uuid) { this.ownerUUID = uuid; }
	public PlayerBooty(UUID uuid, Map<String, Integer> bootyMap) {
		this.ownerUUID = uuid;
		// Keeps the given map itself, not a copy, so later recordCatch calls write into it.
		this.catchMap = bootyMap;
	}
	
	
	//---------------------------------------------------------------------------------------
	//Accessor methods
	//---------------------------------------------------------------------------------------
	public UUID ownerUUID() { 
		return ownerUUID;
	}
	
	public Map<String, Integer> getBootyMap() {
		// Returns an unmodifiable snapshot, so callers cannot change the counts through it.
		return Map.copyOf(catchMap);
	}
	
	public int getDoubloons() {
		return doubloons;
	}
	
	public void addDoubloons(int amount) {
		doubloons += amount;
	}
	
	//---------------------------------------------------------------------------------------
	//Class methods
	//---------------------------------------------------------------------------------------
	
	public void recordCatch(Material aCatch, int doubloonValue) {
		// Seeding 0 first lets compute add one without a null check; a first COD catch worth 3
		// leaves COD at 1, raises catches by 1 and raises doubloons by 3.
		catchMap.putIfAbsent(aCatch.toString(), 0);
        catchMap.compute(aCatch.toString(), (k,v) -> v = v + 1);
        catches++;
        addDoubloons(doubloonValue);
        
	}
	
	//---------------------------------------------------------------------------------------
	//Serialization methods
	//---------------------------------------------------------------------------------------
	@Override
	public Map<String, Object> serialize() {
		Map<String, Object> map = new HashMap<>();
		map.put("playerUUID", ownerUUID.toString());
		map.put("catchMap", catchMap);
		map.put("totalCatches", catches);
		map.put("doubloons", doubloons);
		return map;
	}
	
	public static PlayerBooty deserialize(Map<String, Object> map) {
		UUID aUUID = UUID.fromString((String) map.get("playerUUID"));
		Object rawMap = map.get("catchMap");
		// Nested maps come back from YAML as sections
		if(rawMap instanceof ConfigurationSection) {
			rawMap = ((ConfigurationSection) rawMap).getValues(false);
		}
		@SuppressWarnings("unchecked")
		Map<String, Integer> aMap = (Map<String, Integer>) rawMap;
		PlayerBooty booty = new PlayerBooty(aUUID, aMap);
		// A missing or non-integer doubloons or totalCatches entry makes these casts throw.
		booty.doubloons = (int) map.get("doubloons");
		booty.catches = (int) map.get("totalCatches");
		return booty;
	}
}
