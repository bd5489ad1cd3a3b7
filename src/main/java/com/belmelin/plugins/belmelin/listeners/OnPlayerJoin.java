/*
 * Handles a player joining. It sends a welcome block with a random tip and status notices, and
 * replaces the join message. It then runs assassin, donor, 1,000th-player, new-player IP,
 * first-join teleport and logging steps, and refreshes the player's tag last. Two static counters,
 * peak online count and first-time joins, are shared by all instances. They start at zero when the
 * class loads, are never reset here, and are read through the static getters.
 */
package com.belmelin.plugins.belmelin.listeners;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.PVP;
import com.belmelin.plugins.belmelin.Tag;
import com.belmelin.plugins.belmelin.assassins.Assassins;
import com.belmelin.plugins.belmelin.chatmodcommands.javamute.JavaMute;
import com.belmelin.plugins.belmelin.chatmodcommands.javamute.JavaMuteEntry;
import com.belmelin.plugins.belmelin.playercommands.Event;
import com.belmelin.plugins.belmelin.points.PointsHandler;
import com.belmelin.plugins.belmelin.toggle.Toggle;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Donors;
import com.belmelin.plugins.belmelin.utilities.Java;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Staff;
import com.belmelin.plugins.belmelin.utilities.TimeUtils;
import com.belmelin.plugins.belmelin.utilities.Utils;

import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Statistic;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class OnPlayerJoin implements Listener {
	
	/**
	 * Incremented only in the first-join branch of login.
	 */
	private static int newPlayerJoins = 0;
	/**
	 * Only sampled when someone joins, so it holds the largest online count seen at a join.
	 */
	private static int peakPlayerCount = 0;
	
	public OnPlayerJoin(BelmeLin belmeLin) {
		belmeLin.getServer().getPluginManager().registerEvents(this, belmeLin);
	}

	@EventHandler
	public void login(PlayerJoinEvent join) {
		Player player = join.getPlayer();
		UUID uuid = player.getUniqueId();
		String name = player.getName();
		motd(player);
		// For first-time players, this default is replaced again in the first-join branch.
		join.setJoinMessage(Chat.YELLOW + name + " joined the game.");
		
		// Update peak player count
		int online = Bukkit.getOnlinePlayers().size();
		if(online > peakPlayerCount)
			peakPlayerCount = online;
		
		// Needs both the global assassins toggle and this player being an assassin. PvP is forced
		// on if it was off.
		if(BelmeLin.getToggleState(Toggle.ASSASSINS) && Assassins.isAssassin(player)) {
			if(!PVP.enabled(player)) {
				PVP.enable(player);
				player.sendMessage(Assassins.tag + "You are now an assassin. You can no longer disable PvP combat.");
			} else
				player.sendMessage(Assassins.tag + "You're an assassin, so your PVP is always enabled.");
			
			OfflinePlayer target = Assassins.getTarget(player);
			if(target != null)
				player.sendMessage(Assassins.tag + "Your target is: " + target.getName());
			player.sendMessage("");
		}
		// A donor with an expiry gets the days-left notice only while days is above zero.
		// updateStatus runs even when days is zero or less.
		if((Permissions.isDonor(player) || player.hasPermission("java.donorstatus")) && Donors.hasExpiration(player)) {
			int days = Donors.getDaysLeft(uuid.toString());
			if(days > 0)
				message(player, "You have " + Chat.AQUA + days + Chat.RESET + " days of donor status remaining!");
			Donors.updateStatus(player);
		}
		// Fires only when exactly 999 offline players are recorded and this is a first join, so
		// the newcomer is announced as number 1,000.
		if(!player.hasPlayedBefore() && Bukkit.getOfflinePlayers().length == 999) {
			Bukkit.broadcastMessage(Chat.GOLD + "[JavaBot] " + Chat.WHITE + player.getName() + " is the 1,000th player to join Java Survival!");
			player.setPlayerListName(player.getName() + Chat.RED + " 1,000th Player");
		}
		if(TimeUtils.playerIsNew(player) && !Permissions.isStaff(player))
			Staff.sendToStaffAlertchannel(player.getName() + " connecting from " + Utils.getIP(player));
		
		// Only x, y, z and yaw are changed, so the player keeps the world and pitch they spawned
		// with.
		if(!player.hasPlayedBefore()) {
			Location l = player.getLocation();
			l.setX(42.49);
			l.setY(72.5);
			l.setZ(-92.64);
			l.setYaw(0);
			player.teleport(l);
			
			newPlayerJoins ++;
			
			join.setJoinMessage(Chat.YELLOW + name + " has joined Java for the first time.");
			// The join number is the offline-player count plus one, the same convention as the 999
			// check above.
			Utils.logToFile(name + " has joined Java for the first time. [#" + (Bukkit.getOfflinePlayers().length + 1) + "] " + Utils.getCurrentDate(), "newplayerjoin");
		}
		// Runs last, after any teleport or player-list name change above.
		Tag.update(player);
	}

	public void motd(Player player) {
		displayMOTD(player);
		if(Event.exists()) {
			player.sendMessage(Chat.RED + " There's an event going on right now!");
			message(player, Chat.RED + "It's located at " + Event.getLocation() + ".");
		}
		if(BelmeLin.getToggleState(Toggle.DOUBLE_POINTS))
			message(player, Chat.RED + "Double points is active!");
		UUID uuid = player.getUniqueId();
		// Shadow-muted players are left out, so this notice never tells them about a shadow mute.
		if(!JavaMute.canTalk(uuid) && !JavaMute.isShadowMuted(uuid)) {
			JavaMuteEntry muteEntry = JavaMute.getEntry(player.getUniqueId());
			// A temp mute whose expiration has already passed shows nothing. A mute that is not
			// temporary always shows the plain notice.
			if(JavaMute.isTempMuted(muteEntry)) {
				if(muteEntry.getExpiration() > System.currentTimeMillis()) {
					player.sendMessage(Chat.RED + " You are muted. You cannot chat or use commands.");
					message(player, Chat.RED + "You will be unmuted in: " + Chat.GRAY + JavaMute.getTimeRemaining(player));
				}
			} else
				message(player, Chat.RED + "You are muted. You cannot chat or use commands.");
		}
		if(Permissions.isStaff(player) && !BelmeLin.getToggleState(player, Toggle.MOD_STATUS)) {
			player.sendMessage(Chat.RED + " Notice: You have moderator status disabled!");
			message(player, Chat.RED + "Type /toggle moderator to re-enable.");
			// Other staff are also told that this player has moderator status turned off.
			Staff.alertOthers(player, player.getName() + " has moderator status toggled OFF.", true);
		}
	}
	
	/**
	 * Indents the line by one space and follows it with a blank line as a spacer.
	 */
	private void message(Player player, String msg) {
		player.sendMessage(" " + msg);
		player.sendMessage("");
	}
	
	private void displayMOTD(Player player) {
		message(player, Chat.GRAY + Chat.bar(20) + ChatColor.GOLD + " JavaBeans Survival 2.0 " + Chat.GRAY + Chat.bar(20));
		message(player, "Welcome back, " + player.getName() + "!");
		message(player, Chat.GRAY + welcomeMessages(player));
		message(player, Chat.GRAY + "Online players: " + Bukkit.getOnlinePlayers().size() + "/" + Java.getMaxPlayers());
	}
	
	/**
	 * Builds a pool of tips and picks one at random, so lines added more than once come up more
	 * often. The pool always has 20 entries, plus 5 when hours played is over 2 and 5 more when
	 * the player is new. For an experienced player who is not new, that makes 25 entries, so the
	 * nether-roof line, added three times, shows 3 times in 25.
	 */
	public String welcomeMessages(Player player) {
		ArrayList<String> list = new ArrayList<>();
		Random random = new Random();
		long timePlayed = TimeUtils.getHoursPlayed(player);
		list.add("You can now explore between y-64 and y320!");
		list.add("You can find rabbits and goats on snowy slopes.");
		list.add("You can find tropical fish in lush caves.");
		list.add("The Warden mob has been pushed back to Minecraft 1.19.");
		list.add("You can find Dripstone Caves underground in the Overworld.");
		list.add("You can find Lush Caves underneath Azalea trees.");
		list.add("Groves are a snowy biome that occur at high altitudes.");
		list.add("Diamond are found <y16, more the further you go down.");
		list.add("You can now craft candles using honeycomb and string.");
		list.add("You haven't died for " + TimeUtils.getTimeAlive(player) + ". Staying alive!");
		// These statistics are read for every player but only used when hours played is over 2.
		long stoneMined = player.getStatistic(Statistic.MINE_BLOCK, Material.STONE);
		long creeperKilled = player.getStatistic(Statistic.KILL_ENTITY, EntityType.CREEPER);
		long phantomKilled = player.getStatistic(Statistic.KILL_ENTITY, EntityType.PHANTOM);
		long playerKills = player.getStatistic(Statistic.PLAYER_KILLS);
		if(timePlayed > 2) {
			list.add("You have mined " + stoneMined + " blocks of stone. Not bad!");
			list.add("You've killed a total of " + playerKills + " players.");
			list.add("You've slain a total of " + creeperKilled + " creepers so far. Nice!");
			list.add("You've killed a total of " + phantomKilled + " phantoms so far. Good work!");
			String points = Utils.formatNumber(PointsHandler.handler().getBalance(player).doubleValue());
			// Strips ".0" from the formatted balance, so a value like 12.0 is shown as 12.
			list.add("You have a balance of " + points.replace(".0", "") + " points.");
		}
		if(TimeUtils.playerIsNew(player)) {
			list.add("You can toggle PVP combat with /pvp.");
			list.add("Don't hesitate to ask staff or players for help!");
			list.add("We have a Discord server at https://discord.example/invite");
			list.add("Welcome to our server! We hope you stick around!");
			list.add("You can type /r <message> to reply to a private message.");
		}
		list.add("Use of the nether roof is not allowed at this time.");
		list.add("Use of the nether roof is not allowed at this time.");
		list.add("Use of the nether roof is not allowed at this time.");
		list.add("You can type /donate to view our donor perks.");
		list.add("Now running Minecraft 1.18.1!");
		list.add("Join us on Discord at https://discord.example/invite");
		list.add("You can toggle PVP combat with /pvp.");
		list.add("Staff members can protect your builds for you.");
		list.add("You can type /stats to view server statistics.");
		list.add("You can ask a staff member to protect your builds.");
		// nextInt gives 0 up to size minus 1. The list is never empty because 20 entries are
		// always added.
		return list.get(random.nextInt(list.size()));
	}
	
	public static int getNewplayerJoins() {
		return newPlayerJoins;
	}
	
	public static int getPeakPlayerCount() {
		return peakPlayerCount;
	}
}
