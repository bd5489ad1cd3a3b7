package com.belmelin.plugins.belmelin.group;

import com.belmelin.plugins.belmelin.utilities.Chat;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;

/**
 * One group, read from its section in the groups file. A snapshot: JavaGroup builds new ones on
 * every save. Two groups are equal when their names are.
 */
public class Group {

    private final String name;
    private final double points;
    private final boolean guild;
    private final List<String> members;

    public Group(ConfigurationSection section) {
        name = section.getName();
        points = section.getDouble("points");
        guild = section.getBoolean("isGuild");
        // UUID strings
        members = section.getStringList("members");
    }

    public String name() { return name; }
    public double points() { return points; }
    public boolean isGuild() { return guild; }

    public boolean hasMember(UUID uuid) {
        return members.contains(uuid.toString());
    }

    /**
     * Sends the message to the members who are online.
     */
    public void broadcast(String message) {
        members.stream().map(id -> Bukkit.getPlayer(UUID.fromString(id))).filter(Objects::nonNull)
                .forEach(p -> p.sendMessage(Chat.AQUA + "[" + name + "] " + Chat.RESET + message));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Group g && g.name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
