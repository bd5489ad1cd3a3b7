/*
 * Holds one admin home read from its YAML section, where the section's name is the home name and
 * the parent section's name is the owner's UUID. Fields are copied once at construction, the owner
 * is looked up from the UUID on each getOwner call, and locationToString formats the block
 * coordinates with a dimension suffix.
 */
package com.belmelin.plugins.belmelin.admincommands.adminhomes;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.utilities.Chat;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;

public class AdminHome {

    private final String name;
    private final UUID ownerUid;
    public final World world;
    public double pitch;
    public double yaw;
    public int x, y, z;

    public AdminHome(ConfigurationSection homeYml) {
        name = homeYml.getName();
        // The parent section's name must be a valid UUID string, or fromString throws.
        ownerUid = UUID.fromString(homeYml.getParent().getName());
        // getWorld returns null when no loaded world has the stored name, leaving world null.
        world = Bukkit.getWorld(homeYml.getString("world"));
        pitch = homeYml.getDouble("pitch");
        yaw = homeYml.getDouble("yaw");
        x = homeYml.getInt("x");
        y = homeYml.getInt("y");
        z = homeYml.getInt("z");
    }

    public String getName() {
        return name;
    }

    public World getWorld() {
        return world;
    }

    public OfflinePlayer getOwner() {
        return BelmeLin.getPlugin().getServer().getOfflinePlayer(ownerUid);
    }

    /**
     * Convert location of home to a readable string
     */
    public String locationToString() {
        World.Environment dimension = world.getEnvironment();
        // This local shadows the world field read above. The overworld gets only the italic code,
        // while the nether adds a red " nether" and the end a dark gray " end", giving e.g. "x10,
        // y64, z-5 nether".
        String world = "" + Chat.ITALIC;

        if (dimension == World.Environment.NETHER)
            world = Chat.RED + " nether";

        if (dimension == World.Environment.THE_END)
            world = Chat.DARK_GRAY + " end";

        return "x" + x + ", y" + y + ", z" + z + world;
    }
}
