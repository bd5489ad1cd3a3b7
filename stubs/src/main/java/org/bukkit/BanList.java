/* Stand-in for the game server's BanList (Bukkit API): bans by name, saved with the server; an expired ban no longer counts. */
package org.bukkit;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Keeps name bans in memory by lower-cased name and drops an expired one on lookup; unlike Bukkit,
 * where BanList is an interface the server implements, this is a class that Server fills and saves
 * through load and save.
 */
public class BanList {
    public enum Type { NAME, IP, PROFILE }

    private final Map<String, BanEntry> entries = new LinkedHashMap<>();

    public BanEntry addBan(String target, String reason, Date expires, String source) {
        BanEntry entry = new BanEntry(target, reason, new Date(), expires, source);
        entries.put(target.toLowerCase(), entry);
        return entry;
    }

    public BanEntry getBanEntry(String target) {
        BanEntry entry = entries.get(target.toLowerCase());
        if (entry != null && entry.getExpiration() != null && entry.getExpiration().before(new Date())) {
            entries.remove(target.toLowerCase());
            return null;
        }
        return entry;
    }

    public boolean isBanned(String target) { return getBanEntry(target) != null; }
    public void pardon(String target) { entries.remove(target.toLowerCase()); }
    public Set<BanEntry> getBanEntries() {
        new LinkedHashSet<>(entries.keySet()).forEach(this::getBanEntry);
        return new LinkedHashSet<>(entries.values());
    }

    void load(ConfigurationSection section) {
        for (String key : section.getKeys(false)) {
            ConfigurationSection ban = section.getConfigurationSection(key);
            long expires = ban.getLong("expires");
            entries.put(key, new BanEntry(ban.getString("target"), ban.getString("reason"), new Date(ban.getLong("created")),
                    expires == 0 ? null : new Date(expires), ban.getString("source")));
        }
    }

    void save(ConfigurationSection section) {
        entries.forEach((key, entry) -> {
            ConfigurationSection ban = section.createSection(key);
            ban.set("target", entry.getTarget());
            ban.set("reason", entry.getReason());
            ban.set("source", entry.getSource());
            ban.set("created", entry.getCreated().getTime());
            ban.set("expires", entry.getExpiration() == null ? 0L : entry.getExpiration().getTime());
        });
    }
}
