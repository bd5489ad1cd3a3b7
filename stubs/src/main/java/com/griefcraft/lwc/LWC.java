/* Stand-in for the chest-lock plug-in (LWC): its protections, kept in memory by block; standin.OtherPlugins.install creates it. */
package com.griefcraft.lwc;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.griefcraft.model.Protection;

import org.bukkit.block.Block;

public class LWC {
    /** True while the lock plug-in runs. */
    public static boolean ENABLED;
    private static LWC instance;
    private final Map<String, Protection> protections = new ConcurrentHashMap<>();

    public LWC() {
        instance = this;
        ENABLED = true;
    }

    public static LWC getInstance() { return instance; }

    /** The block's protection, null when it is not locked. */
    public Protection findProtection(Block block) { return protections.get(key(block)); }

    /** Locks the block for its owner, as the plug-in's lock command does. */
    public Protection protect(Block block, UUID owner) {
        Protection protection = new Protection(owner);
        protections.put(key(block), protection);
        return protection;
    }

    public Collection<Protection> getProtections() { return protections.values(); }

    private static String key(Block block) {
        return block.getWorld().getName() + " " + block.getX() + " " + block.getY() + " " + block.getZ();
    }
}
