/*
 * Keeps donor expiry dates in donors.yml, with one section per player UUID that holds a username
 * and an "MM/dd/yy" expiry string. All state sits in static fields set by the constructor, so one
 * instance must be built before any static method runs. Every write is saved straight to disk.
 * updateStatus parses a player's stored date and, once that date has passed, clears it, removes
 * the donor group through LuckPerms and alerts staff.
 */
package com.belmelin.plugins.belmelin.utilities;

import com.belmelin.plugins.belmelin.BelmeLin;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import net.luckperms.api.model.user.User;
import net.luckperms.api.node.Node;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Donors {
	
	private static YamlConfiguration yml;
	private static File donorFile;
	
	/**
	 * The file is loaded before it is created, so a missing file yields an empty configuration,
	 * which saveYml then writes to the new file.
	 */
	public Donors() {
		donorFile = new File(BelmeLin.getPlugin().getDataFolder(), "donors.yml");
		yml = YamlConfiguration.loadConfiguration(donorFile);
		if (!donorFile.exists()) {
			try {
				donorFile.createNewFile();
				Bukkit.getServer().getLogger().info("Creating donors.yml file...");
			} catch (IOException e) {
				e.printStackTrace();
			}
			saveYml();
		}
	}
	
	/**
	 * createSection replaces any existing section for the UUID, and the username is looked up
	 * again on each call. A null expires removes that key and leaves the section holding only the
	 * username.
	 */
	public static void setExpiration(UUID uuid, String expires) {
		String uuidString = uuid.toString();
		yml.createSection(uuidString);
		yml.set(uuidString + ".username", Bukkit.getOfflinePlayer(uuid).getName());
		yml.set(uuidString + ".expires", expires);
		saveYml();
	}
	
	public static void removeExpiration(UUID uuid) {
		yml.set(uuid.toString(), null);
		saveYml();
	}
	
	public static String getExpiration(String uuid) {
		String expiration = yml.getString(uuid + ".expires");
		return expiration != null ? expiration : "Not Set";
	}
	
	public static String getUsername(String uuid) {
		String username = yml.getString(uuid + ".username");
		return username != null ? username : "ERROR";
	}
	
	/**
	 * Gives whole days until expiry, counted from now. It returns 0 when no date is stored and a
	 * negative number once the date has passed.
	 */
	public static Integer getDaysLeft(String uuid) {
		if (getExpiration(uuid).equals("Not Set")) {
			return 0;
		}
		Date expires = parseDate(getExpiration(uuid));
		return between(new Date(), expires);
	}
		
	/**
	 * Integer division truncates toward zero. If later is 36 hours after sooner, 129,600,000 /
	 * 86,400,000 gives 1; if it is 36 hours before, the result is -1.
	 */
	public static int between(Date sooner, Date later) {
		return (int) ((later.getTime() - sooner.getTime()) / (1000 * 60 * 60 * 24));
	}
	
	public static boolean hasExpiration(Player player) {
		return yml.contains(player.getUniqueId().toString());
	}
	
	public static boolean hasExpiration(UUID uuid) {
		return yml.contains(uuid.toString());
	}
	
	public static List<String> getDonorUsernames() {
		List<String> toReturn = new ArrayList<>();
		for (String uuid : getYml().getKeys(false)) {
			toReturn.add(getUsername(uuid));
		}
		return toReturn;
	}
	
	public static void updateStatus(Player player) {
		String uuid = player.getUniqueId().toString();
		if (!yml.contains(uuid)) {
			return;
		}
		
		if (parseDate(yml.getString(uuid + ".expires")) == null) {
			return;
		}
		
		// The parsed date is midnight at the start of that day, so donor status ends as soon as
		// the stored date begins.
		Date date = parseDate(yml.getString(uuid + ".expires"));
		if (date.before(new Date())) {
			Utils.logToFile(player.getName() + " had an expiration of " + date + ", so their donor status has expired.", "donorExpirations");
			// Clearing only the date keeps the section, so hasExpiration still returns true and
			// later calls stop at the null check above.
			setExpiration(player.getUniqueId(), null);
			
			User user = BelmeLin.getLuckPerms().getPlayerAdapter(Player.class).getUser(player);
			user.data().remove(Node.builder("group.donor").build());
			BelmeLin.getLuckPerms().getUserManager().saveUser(user);
			
			Staff.alert(player.getName() + "'s donor status has expired.", true);
		}
	}
	
	private static Date parseDate(String input) {
		// An expired entry keeps its section but has no date left
		if (input == null) {
			return null;
		}
		DateFormat format = new SimpleDateFormat("MM/dd/yy");
		Date date = null;
		try {
			date = format.parse(input);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(date != null) {
			return date;
		} else {
			return null;
		}
	}
	
	public static YamlConfiguration getYml() {
		return yml;
	}
	
	private static void saveYml() {
		try {
			yml.save(donorFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
