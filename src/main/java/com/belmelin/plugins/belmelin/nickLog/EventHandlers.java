/*
 * Listens for server events that can point to griefing and records them. Deaths go to the
 * inherited death log. Projectile hits on armor stands or item frames, creeper explosions near
 * players, lectern book removals and name tag use each go to their own log file. Staff are alerted
 * only when the player counts as new, or for projectiles when they have under 20 hours played and
 * are not ignored. Horse mounts and dismounts only raise alerts and write nothing to a file.
 */
package com.belmelin.plugins.belmelin.nickLog;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.utilities.Staff;
import com.belmelin.plugins.belmelin.utilities.TimeUtils;
import com.belmelin.plugins.belmelin.utilities.Utils;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerTakeLecternBookEvent;
import org.bukkit.event.vehicle.VehicleEnterEvent;
import org.bukkit.event.vehicle.VehicleExitEvent;
import org.bukkit.inventory.meta.BookMeta;

public class EventHandlers extends DeathLog implements Listener {

    // register this listener with the plugin
    public EventHandlers(BelmeLin belmeLin) {
        // Because registration happens here, each new instance registers again and receives every
        // event once more.
        belmeLin.getServer().getPluginManager().registerEvents(this, belmeLin);
    }

    // runs when a player dies
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent e) {
        // Goes through the inherited DeathLog, so the static death maps are filled here too.
        logDeath(e);
    }

    // runs when a projectile hits an entity
    @EventHandler
    public void onProjectile(ProjectileHitEvent e) {
        // A projectile that hits a block has no hit entity, so it is ignored.
        if (e == null || e.getHitEntity() == null) return;
        EntityType hitType = e.getHitEntity().getType();
        if (hitType == EntityType.ARMOR_STAND || hitType == EntityType.ITEM_FRAME) {
            if (e.getEntity().getShooter() instanceof Player) {
                Player shooter = (Player) e.getEntity().getShooter();
                // Turns the type name into words, e.g. an item frame hit reads as "item frame".
                String hit = hitType.getName().replace("_", " ");
                if (!Utils.ignored(shooter) && TimeUtils.getHoursPlayed(shooter) < 20) {
                    // alert staff if the shooter isn't ignored and they have played for less than 20 hours
                    Staff.alert(Utils.addLocationToClick(shooter.getName() + " shot a projectile at an " + hit + " at " + Utils.locationToString(e.getHitEntity().getLocation()) + ".", e.getHitEntity().getLocation()));
                }
                // log regardless
                Utils.logToFile(shooter.getName() + " shot a projectile at an " + hit + " at " + Utils.copyableLocation(e.getHitEntity().getLocation()), "projectilegrief");
            }
        }
    }

    @EventHandler
    public void onCreeperExplosion(EntityExplodeEvent e) {
        if (e.getEntityType() == EntityType.CREEPER) {
            // Searches a box that reaches 10 blocks from the creeper on x and z and 5 blocks on y;
            // entities that are not players are skipped below.
            List<Entity> nearby = e.getEntity().getNearbyEntities(10, 5, 10);
            for (Entity entity : nearby) { // for each nearby entity
                if (entity instanceof Player) { // if its a player
                    Player p = (Player) entity;
                    if (TimeUtils.playerIsNew(p)) {
                        Staff.alert(Utils.addLocationToClick(p.getName() + " was nearby when a creeper exploded.", p.getLocation()));
                    }
                    // These three writes run once per nearby player, so an explosion with two
                    // players nearby writes the explosion line twice, each followed by one name
                    // and a blank line.
                    Utils.logToFile("Creeper exploded at " + Utils.copyableLocation(e.getLocation()), "creeperexplosions");
                    Utils.logToFile("- Nearby: " + entity.getName(), "creeperexplosions");
                    Utils.logToFile("", "creeperexplosions");
                }
            }
        }
    }

    @EventHandler
    public void onBookTake(PlayerTakeLecternBookEvent e) {
        Player player = e.getPlayer();
        // The book's metadata is read once and gives the alert its title and the log line its
        // title and author.
        BookMeta book = ((BookMeta) e.getBook().getItemMeta());
        if (TimeUtils.playerIsNew(player)) {
            Staff.alert(Utils.addLocationToClick(player.getName() + " removed \"" + book.getTitle() + "\" from " + Utils.locationToString(e.getLectern().getLocation()) + ".", e.getLectern().getLocation()));
        } // log regardless
        Utils.logToFile(player.getName() + " removed \"" + book.getTitle() + "\" by " + book.getAuthor() + " from " + Utils.copyableLocation(e.getLectern().getLocation()), "lecterntake");
    }

    @EventHandler
    public void onHorseMount(VehicleEnterEvent e) {
        if (e.getVehicle() instanceof Horse) {
            // alert staff only when a new player gets on a named or leashed horse
            Horse horse = ((Horse) e.getVehicle());
            if (horse.getCustomName() == null && !horse.isLeashed()) return;
            if (e.getEntered() instanceof Player) {
                Player p = (Player) e.getEntered();
                // Riders who are not new are dropped before any alert is sent.
                if (!TimeUtils.playerIsNew(p)) return;
                Staff.alert(p.getName() + " hopped on a named or leashed horse at " + Utils.locationToString(horse.getLocation()), true);
            }
        }
    }

    /**
     * Uses the same filters as onHorseMount, applied to the rider who is getting off.
     */
    @EventHandler
    public void onHorseTake(VehicleExitEvent e) {
        if (e.getVehicle() instanceof Horse) {
            // alert staff only when a new player gets off a named or leashed horse
            Horse horse = ((Horse) e.getVehicle());
            if (horse.getCustomName() == null && !horse.isLeashed()) return;
            if (e.getExited() instanceof Player) {
                Player p = (Player) e.getExited();
                if (!TimeUtils.playerIsNew(p)) return;
                Staff.alert(p.getName() + " hopped off a named or leashed horse at " + Utils.locationToString(horse.getLocation()), true);
            }
        }
    }

    @EventHandler
    public void onNameTag(PlayerInteractEntityEvent e) {
        Player p = e.getPlayer();
        // Reacts only when the held item is a name tag, and logs every such right-click on an
        // entity whether or not the entity's name changes.
        if (p.getItemInHand().getType() != Material.NAME_TAG) return;
        Entity entity = e.getRightClicked();
        String tag = p.getItemInHand().getItemMeta().getDisplayName();
        // The tag text is the name tag's display name and the location is the player's, not the
        // entity's; this one message goes to both the file and the alert.
        String msg = p.getName() + " named " + entity.getName() + " at " + Utils.copyableLocation(p) + ": " + tag;

        // save the paper trail, regardless
        Utils.logToFile(msg, "nametagusage");

        // if they're new, alert staff with the action
        if (TimeUtils.playerIsNew(p)) {
            Staff.alert(msg, true);
        }
    }
}
