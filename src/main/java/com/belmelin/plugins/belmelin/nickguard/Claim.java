/*
 * A rectangular protected area in one world, read from one section of the claims YAML. It holds
 * the corner bounds, the owner UUID, the trusted UUID strings and the community flag. Locations
 * are tested against the bounds, and players against the owner, the trusted list, staff status and
 * the community rule.
 */
package com.belmelin.plugins.belmelin.nickguard;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.utilities.TimeUtils;
import com.belmelin.plugins.belmelin.utilities.Utils;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class Claim {
    /**
     * After construction x1 <= x2 and z1 <= z2. The bounds are inclusive and ignore height.
     */
    public int x1, x2, z1, z2;
    private final World world;
    private final UUID ownerUid;
    private final String name;
    private final boolean isCommunityClaim;
    private List<String> trusted;

    public Claim(ConfigurationSection claimYml) {
        name = claimYml.getName();
        int claimX1 = claimYml.getInt("x1");
        int claimZ1 = claimYml.getInt("z1");
        int claimX2 = claimYml.getInt("x2");
        int claimZ2 = claimYml.getInt("z2");
        // Corners may be stored in either order; for stored x1=10 and x2=-5, the claim spans -5 to
        // 10.
        x1 = Math.min(claimX1, claimX2);
        z1 = Math.min(claimZ1, claimZ2);
        x2 = Math.max(claimX1, claimX2);
        z2 = Math.max(claimZ1, claimZ2);
        ownerUid = UUID.fromString(claimYml.getString("owner"));
        // The world is looked up by name once, at load time; Bukkit's getWorld gives null when no
        // loaded world has that name.
        world = BelmeLin.getPlugin().getServer().getWorld(claimYml.getString("world"));
        trusted = claimYml.getStringList("trust");

        isCommunityClaim = claimYml.getBoolean("isCommunityClaim");
    }

    @Override
    public String toString() {
        return name + ": (" + x1 + ", " + z1 + ") (" + x2 + ", " + z2 + ")";
    }

    public String getName() {
        return name;
    }

    public boolean isCommunityClaim() { return isCommunityClaim; }

    public List<String> getTrusted() {
        return trusted;
    }

    public World getWorld() {
        return world;
    }

    /**
     * Bounds are compared against the exact coordinates, so a block location at x 10.0 is inside a
     * claim with x2=10, but an entity standing at x 10.5 is not.
     */
    public boolean containsLocation(Location l) {
        return l.getWorld() == world &&
            l.getX() >= x1 && l.getX() <= x2 &&
            l.getZ() >= z1 && l.getZ() <= z2;
    }

    public boolean isAllowed(Player player) {
        return player.getUniqueId().equals(ownerUid) ||
            trusted.contains(player.getUniqueId().toString()) ||
            Utils.isStaff(player) ||
            (isCommunityClaim && !TimeUtils.playerIsNew(player));
    }

    public OfflinePlayer getOwner() {
        return BelmeLin.getPlugin().getServer().getOfflinePlayer(ownerUid);
    }
}
