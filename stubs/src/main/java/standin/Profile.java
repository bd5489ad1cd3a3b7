/* Part of the game server stand-in: what the server keeps of a player between sessions (the offline player), saved in server.yml. */
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Statistic;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class Profile implements OfflinePlayer {
    private final UUID uuid;
    private String name;
    private long firstPlayed;
    private long lastPlayed;
    private boolean op;
    private boolean whitelisted;
    private final Map<String, Integer> statistics = new LinkedHashMap<>();

    public Profile(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    public static Profile load(UUID uuid, ConfigurationSection section) {
        Profile profile = new Profile(uuid, section.getString("name"));
        profile.firstPlayed = section.getLong("first-played");
        profile.lastPlayed = section.getLong("last-played");
        profile.op = section.getBoolean("op");
        profile.whitelisted = section.getBoolean("whitelisted");
        ConfigurationSection stats = section.getConfigurationSection("statistics");
        if (stats != null) stats.getKeys(false).forEach(k -> profile.statistics.put(k, stats.getInt(k)));
        return profile;
    }

    public void save(ConfigurationSection section) {
        section.set("name", name);
        section.set("first-played", firstPlayed);
        section.set("last-played", lastPlayed);
        section.set("op", op);
        section.set("whitelisted", whitelisted);
        statistics.forEach((k, v) -> section.set("statistics." + k, v));
    }

    /** Called by the server when the player joins or leaves. */
    public void touch() {
        if (firstPlayed == 0) firstPlayed = System.currentTimeMillis();
        lastPlayed = System.currentTimeMillis();
    }

    public String getName() { return name; }
    public UUID getUniqueId() { return uuid; }
    public boolean isOnline() { return getPlayer() != null; }
    public boolean hasPlayedBefore() { return firstPlayed != 0; }
    public long getFirstPlayed() { return firstPlayed; }
    public long getLastPlayed() { return lastPlayed; }
    public Player getPlayer() { return Bukkit.getPlayer(uuid); }
    public boolean isOp() { return op; }
    public void setOp(boolean value) { op = value; }
    public boolean isWhitelisted() { return whitelisted; }
    public void setWhitelisted(boolean value) { whitelisted = value; }
    /**
     * No check here that the statistic takes no block or entity type; Bukkit throws
     * IllegalArgumentException for such a statistic.
     */
    public int getStatistic(Statistic statistic) { return statistic(statistic.name()); }
    /** A statistic by key: its name, or "NAME:SUBTYPE" for those counted per block or entity type. */
    public int statistic(String key) { return statistics.getOrDefault(key, 0); }
    public void statistic(String key, int value) { statistics.put(key, value); }
    /**
     * Always null in this stub, while Bukkit gives the player's bed spawn when one is set.
     */
    public Location getBedSpawnLocation() { return null; }

    @Override
    public boolean equals(Object o) { return o instanceof OfflinePlayer other && uuid.equals(other.getUniqueId()); }
    @Override
    public int hashCode() { return uuid.hashCode(); }
}
