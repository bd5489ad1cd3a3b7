package com.belmelin.plugins.belmelin.utilities;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.javabot.JavaBotAntiGrief;
import com.belmelin.plugins.belmelin.modcommands.ModCommandBase;
import com.belmelin.plugins.belmelin.nickguard.NickGuard;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Static helpers shared across the plug-in. Not final, because TogglePvp extends it.
 */
public class Utils {
	
	/**
	 * Groups thousands with commas and keeps up to three decimals, e.g. 1234567.5 gives
	 * "1,234,567.5".
	 */
	public static final NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
	
	/**
	 * Block coordinates, e.g. "-43x, 70y, -244z". Placed-block records are matched on this text,
	 * so it must stay the same for the same block.
	 */
	public static String locationToString(Location l) {
		return l.getBlockX() + "x, " + l.getBlockY() + "y, " + l.getBlockZ() + "z";
	}
	
	public static String locationToString(Player p) {
		return locationToString(p.getLocation());
	}
	
	/**
	 * Block coordinates as "x y z", ready to paste after /tp.
	 */
	public static String copyableLocation(Location l) {
		return l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ();
	}
	
	public static String copyableLocation(Player p) {
		return copyableLocation(p.getLocation());
	}
	
	/**
	 * Clicking the message teleports the viewer to the location, in the location's own world.
	 */
	public static TextComponent addLocationToClick(String message, Location l) {
		String dimension = switch (l.getWorld().getEnvironment()) {
			case NETHER -> "the_nether";
			case THE_END -> "the_end";
			default -> "overworld";
		};
		TextComponent component = new TextComponent(message);
		component.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND,
				"/execute in minecraft:" + dimension + " run tp @s " + copyableLocation(l)));
		return component;
	}
	
	public static String worldToString(World world) {
		return switch (world.getEnvironment()) {
			case NETHER -> "nether";
			case THE_END -> "end";
			default -> "overworld";
		};
	}
	
	public static World.Environment getPlayerWorld(Player p) {
		return p.getWorld().getEnvironment();
	}
	
	/**
	 * Appends the line to "<logName>.txt" in the plug-in's data folder, creating both if needed.
	 */
	public static void logToFile(String line, String logName) {
		File file = new File(BelmeLin.getPlugin().getDataFolder(), logName + ".txt");
		try {
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), line + System.lineSeparator(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * "MM/dd/yy", the form Donors parses back.
	 */
	public static String formatDate(Date date) {
		return new SimpleDateFormat("MM/dd/yy").format(date);
	}
	
	public static String getCurrentDate() {
		return formatDate(new Date());
	}
	
	public static String formatNumber(double number) {
		return numberFormat.format(number);
	}
	
	/**
	 * An enum constant name made readable, e.g. "ZOMBIE_VILLAGER" gives "Zombie Villager".
	 */
	public static String formatString(String enumName) {
		return WordUtils.capitalizeFully(enumName.replace('_', ' '));
	}
	
	/**
	 * Half up, e.g. 19.996 to two places gives 20.0.
	 */
	public static double round(double value, int places) {
		return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
	}
	
	/**
	 * Staff, admins and the console.
	 */
	public static boolean isStaff(CommandSender sender) {
		return Permissions.isStaff(sender) || Permissions.isAdmin(sender);
	}
	
	/**
	 * True for players on the /ignorealerts list.
	 */
	public static boolean playerInAlertIgnoreList(Player p) {
		return ModCommandBase.noAlerts.contains(p.getUniqueId());
	}
	
	public static boolean ignored(Player p) {
		return playerInAlertIgnoreList(p);
	}
	
	/**
	 * True when the player stands inside the claim of that name (matched ignoring case, like
	 * NickGuard.getClaim).
	 */
	public static boolean withinClaim(Player p, String claimName) {
		return NickGuard.claims.stream().anyMatch(c -> c.getName().equalsIgnoreCase(claimName) && c.containsLocation(p.getLocation()));
	}
	
	public static boolean canBuild(Player p) {
		return JavaBotAntiGrief.canBuild(p);
	}
	
	/**
	 * The spawn chunks: an overworld position within 9 chunks of the world spawn's chunk on both
	 * axes (19 x 19 chunks).
	 */
	public static boolean withinSpawnChunks(Player p) {
		Location l = p.getLocation();
		Location spawn = p.getWorld().getSpawnLocation();
		return p.getWorld().getEnvironment() == World.Environment.NORMAL
				&& Math.abs((l.getBlockX() >> 4) - (spawn.getBlockX() >> 4)) <= 9
				&& Math.abs((l.getBlockZ() >> 4) - (spawn.getBlockZ() >> 4)) <= 9;
	}
	
	public static void saveFile(YamlConfiguration yml, File file) {
		try {
			yml.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The LuckPerms prefix, or null when the player has none.
	 */
	public static String getPlayerPrefix(Player p) {
		return BelmeLin.getLuckPerms().getPlayerAdapter(Player.class).getUser(p).getCachedData().getMetaData().getPrefix();
	}
	
	public static String getPlayerSuffix(Player p) {
		return BelmeLin.getLuckPerms().getPlayerAdapter(Player.class).getUser(p).getCachedData().getMetaData().getSuffix();
	}
	
	/**
	 * Full when no storage slot is empty.
	 */
	public static boolean inventoryFull(Player p) {
		return p.getInventory().firstEmpty() == -1;
	}
	
	/**
	 * Empty slots come back as null.
	 */
	public static boolean inventoryNotEmpty(Player p) {
		return Arrays.stream(p.getInventory().getContents()).anyMatch(Objects::nonNull);
	}
	
	public static UUID getUUID(OfflinePlayer p) {
		return p.getUniqueId();
	}
	
	public static String getIP(Player p) {
		return p.getAddress().getAddress().getHostAddress();
	}
	
	/**
	 * Names of the other players within x, y and z blocks.
	 */
	public static List<String> getNearbyPlayersToString(Player p, int x, int y, int z) {
		return p.getNearbyEntities(x, y, z).stream().filter(e -> e instanceof Player).map(Entity::getName).toList();
	}
}
