/*
 * Writes a text record of each player death to the deaths log file. The record is one line with
 * the death message and block coordinates, then one line per inventory stack with any shulker
 * box's contents indented beneath it, then a blank separator. It also keeps each player's latest
 * death location and message in two public static maps that other code can read.
 */
package com.belmelin.plugins.belmelin.nickLog;

import com.belmelin.plugins.belmelin.utilities.Utils;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.block.ShulkerBox;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BlockStateMeta;

public class DeathLog {

    /**
     * Shared by all instances; each death overwrites the player's earlier entry, so only the
     * latest is kept.
     */
    public static HashMap<UUID, Location> location = new HashMap<>();
    public static HashMap<UUID, String> reason = new HashMap<>();
    static String DEATH_FILE = "deaths";

    public void logDeath(PlayerDeathEvent e) {
        Player p = e.getEntity();
        logDeathLocation(e);
        if (Utils.inventoryNotEmpty(p)) {
            for (ItemStack items : p.getInventory().getContents()) {
                if (items == null) continue;
                logInventory(items);
                // The stack's own line is written first, so the shulker's items appear right below
                // it.
                if (LogUtils.itemIsShulker(items)) {
                   logShulkerContents(items);
                }
            }
        }
        // A blank line marks the end of this death's record in the file.
        log("");
    }

    protected void logInventory(ItemStack i) {
        log(i.getAmount() + " " + LogUtils.itemsToString(i) + LogUtils.enchantsToString(i));
    }

    protected void logDeathLocation(PlayerDeathEvent death) {

        Location deathLocation = death.getEntity().getLocation();
        UUID id = death.getEntity().getUniqueId();

        // add/overwrite death locations.
        location.put(id, deathLocation);

        // add/overwrite to reason.
        reason.put(id, death.getDeathMessage());

        // Block coordinates are whole numbers rounded down, e.g. a death at x -0.3 is logged as
        // -1.
        log(death.getDeathMessage() + " at " +
                deathLocation.getBlock().getX() + " " +
                deathLocation.getBlock().getY() + " " +
                deathLocation.getBlock().getZ() + " in " +
                death.getEntity().getWorld().getName() + ".");
    }

    protected void logShulkerContents(ItemStack item) {

        BlockStateMeta im = ((BlockStateMeta) item.getItemMeta());
        assert im != null;
        ShulkerBox box = (ShulkerBox) im.getBlockState();

        // Empty slots come back null and are skipped.
        for (ItemStack s : box.getInventory()) {
            if (s != null) {
                log(" - " + LogUtils.shulkerToString(s));
            }
        }
    }

    private void log(String s) {
        Utils.logToFile(s, DEATH_FILE);
    }

}
