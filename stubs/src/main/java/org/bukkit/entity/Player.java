/*
 * Stand-in for the game server's Player (Bukkit/Paper API): an online player. What outlives the session (name, UUID,
 * play dates, op, statistics) is its Profile. Messages to it print "[to <name>] <text>" (colour codes stripped) and are
 * kept in received() for tests.
 */
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.SoundCategory;
import org.bukkit.Statistic;
import org.bukkit.World;

import standin.OtherPlugins;
import standin.Profile;

public class Player extends HumanEntity implements OfflinePlayer {
    private final Profile profile;
    /** Safe to add to from async tasks too, as plug-ins message players off the main thread. */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private String displayName;
    private String listName;
    private boolean flying;
    private boolean allowFlight;
    private float flySpeed = 0.1f;

    public Player(Profile profile, World world) {
        super(profile.getUniqueId(), world.getSpawnLocation());
        this.profile = profile;
        this.displayName = profile.getName();
        this.listName = profile.getName();
    }

    public Profile profile() { return profile; }
    /** Every message this player was sent, as text with its colour codes. */
    public List<String> received() { return received; }

    @Override public String getName() { return profile.getName(); }
    public boolean isOnline() { return Bukkit.getPlayer(getUniqueId()) == this; }
    public boolean hasPlayedBefore() { return profile.hasPlayedBefore(); }
    public long getFirstPlayed() { return profile.getFirstPlayed(); }
    public long getLastPlayed() { return profile.getLastPlayed(); }
    public Player getPlayer() { return isOnline() ? this : null; }
    @Override public boolean isOp() { return profile.isOp(); }
    @Override public void setOp(boolean value) { profile.setOp(value); }
    public boolean isWhitelisted() { return profile.isWhitelisted(); }
    public void setWhitelisted(boolean value) { profile.setWhitelisted(value); }
    public Location getBedSpawnLocation() { return profile.getBedSpawnLocation(); }

    public int getStatistic(Statistic statistic) { return profile.getStatistic(statistic); }
    public int getStatistic(Statistic statistic, Material material) { return profile.statistic(statistic + ":" + material); }
    public int getStatistic(Statistic statistic, EntityType type) { return profile.statistic(statistic + ":" + type); }
    public void setStatistic(Statistic statistic, int value) { profile.statistic(statistic.name(), value); }
    public void incrementStatistic(Statistic statistic) { setStatistic(statistic, getStatistic(statistic) + 1); }
    public void incrementStatistic(Statistic statistic, Material material) { profile.statistic(statistic + ":" + material, getStatistic(statistic, material) + 1); }
    public void incrementStatistic(Statistic statistic, EntityType type) { profile.statistic(statistic + ":" + type, getStatistic(statistic, type) + 1); }

    @Override
    public boolean hasPermission(String permission) {
        return isOp() || OtherPlugins.hasPermission(this, permission) || Bukkit.getPluginManager().grantedByDefault(permission, false);
    }

    @Override
    public void sendMessage(String message) {
        received.add(message);
        System.out.println("[to " + getName() + "] " + ChatColor.stripColor(message));
    }
    @Override
    public void sendMessage(Component message) { sendMessage(standin.Log.plain(message)); }
    public void sendRawMessage(String message) { sendMessage(message); }

    public String getDisplayName() { return displayName; }
    public void setDisplayName(String name) { displayName = name; }
    public String getPlayerListName() { return listName; }
    public void setPlayerListName(String name) { listName = name; }
    public boolean isFlying() { return flying; }
    /**
     * Sets flying even when flight is not allowed, where Bukkit throws an
     * IllegalArgumentException.
     */
    public void setFlying(boolean value) { flying = value; }
    public boolean getAllowFlight() { return allowFlight; }
    public void setAllowFlight(boolean value) { allowFlight = value; }
    public float getFlySpeed() { return flySpeed; }
    /**
     * Takes any value, where Bukkit rejects speeds outside -1 to 1 with an
     * IllegalArgumentException.
     */
    public void setFlySpeed(float value) { flySpeed = value; }
    /**
     * Always 0, where the server reports the player's measured latency.
     */
    public int getPing() { return 0; }
    /**
     * A fixed loopback address and port, not the player's connection.
     */
    public InetSocketAddress getAddress() { return new InetSocketAddress("127.0.0.1", 25565); }
    public void kickPlayer(String reason) { Bukkit.getServer().quit(this, reason); }
    public void playSound(Location location, Sound sound, float volume, float pitch) { playSound(location, sound, SoundCategory.MASTER, volume, pitch); }
    /**
     * Only prints the sound's name and ignores the location, category, volume and pitch, where the
     * server plays the sound at that place for the player.
     */
    public void playSound(Location location, Sound sound, SoundCategory category, float volume, float pitch) {
        System.out.println("[sound to " + getName() + "] " + sound);
    }
}
