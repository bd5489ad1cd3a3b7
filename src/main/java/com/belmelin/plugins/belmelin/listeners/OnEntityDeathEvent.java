/*
 * Reports deaths of named entities and tamed pets. It builds two texts. One is plain, naming the
 * killer or listing nearby players, and goes to the server log and the staff alert channel. The
 * other is colored and goes to in-game staff alerts with a clickable location. A pet killed by its
 * owner is dropped entirely; kills by players in noAlerts are logged but not alerted.
 */
package com.belmelin.plugins.belmelin.listeners;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.modcommands.ModCommandBase;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Staff;
import com.belmelin.plugins.belmelin.utilities.Utils;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.SkeletonHorse;
import org.bukkit.entity.Tameable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class OnEntityDeathEvent implements Listener {

    public OnEntityDeathEvent(BelmeLin plugin) {
        plugin.getServer().getPluginManager().registerEvents(this,plugin);
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent e) {
        Entity entity = e.getEntity();
        // Together the three checks keep named entities of any kind and tamed unnamed ones, but
        // never skeleton horses; for example, an untamed unnamed wolf is skipped.
        if (entity.getCustomName() == null && ! (entity instanceof Tameable))
            return;

        if (entity instanceof Tameable && ! ((Tameable) entity).isTamed() && entity.getCustomName() == null)
            return;

        if (entity instanceof SkeletonHorse)
            return;

        boolean killedByPlayer = e.getEntity().getKiller() != null;
        String theEntity = Utils.formatString(entity.getType().toString());
        String theWorld  = StringUtils.capitalize(Utils.worldToString(entity.getWorld()));
        // The cause is the enum name of the last damage, such as FALL or ENTITY_ATTACK.
        String causeOfDeath = entity.getLastDamageCause().getCause().toString();
        Location location = entity.getLocation();

        StringBuilder builder = new StringBuilder();
        StringBuilder nearbyPlayers = new StringBuilder();
        // A placeholder, read only when a player did the killing.
        String murderer = "null";

        if (! killedByPlayer) {
           // Each player within 20 blocks on every axis is listed on its own line, for example "-
           // Steve".
           List<Entity> nearbyEntities = e.getEntity().getNearbyEntities(20, 20, 20);
           nearbyEntities.forEach(nearbyEntity -> {
               if (nearbyEntity instanceof Player player) {
                   nearbyPlayers.append("- " + player.getName() + "\n");
               }
           });
        } else {
            murderer = e.getEntity().getKiller().getName();
            if (entity instanceof Tameable pet) {
                // The owner is compared with the killer's offline player, and an owner killing
                // their own pet ends the method before anything is logged.
                if (pet.getOwner() == Bukkit.getOfflinePlayer(murderer)) { return; }
            }
        }

        String discordMessage = "An owned or tamed " + theEntity
                    + " \"" + entity.getName() + "\" died.\n"
                    + "Location: " + Utils.copyableLocation(location)
                    + " in the " + theWorld;

        builder.append(discordMessage);

        String killedBy = killedByPlayer
                ? " (" + murderer + ")"
                : "\nNearby players: " + nearbyPlayers;
        builder.append("\nKilled by: " + causeOfDeath + killedBy);

        String gameMessage = killedByPlayer
                ? murderer + " killed an owned or tamed " + theEntity + " using " + Chat.RED + causeOfDeath + Chat.RESET + " at " + Utils.locationToString(location) + "."
                : "A named " + theEntity + " perished at " + Utils.locationToString(location) + " due to " + Chat.RED + causeOfDeath + Chat.RESET + ".";

        StringBuilder gameBuilder = new StringBuilder();
        gameBuilder.append(gameMessage);

        if (entity.getWorld().getEnvironment() != World.Environment.NORMAL) {
            // Outside the overworld, the final period is cut and the world is added, so "...at X."
            // becomes "...at X in the <world>.".
            gameBuilder.deleteCharAt(gameBuilder.length()-1);
            gameBuilder.append(" in the " + theWorld.toLowerCase() + ".");
        }

        // The plain text is logged every time, before the noAlerts check below.
        BelmeLin.getPlugin().getLogger().info("\n\n\n" + builder + "\n\n");

        // noAlerts holds UUIDs, so the killer's name is turned back into one.
        if (killedByPlayer && ModCommandBase.noAlerts.contains(Utils.getUUID(Bukkit.getOfflinePlayer(murderer)))) { return; }

        Staff.alert(Utils.addLocationToClick(gameBuilder.toString(), location), false);
        Staff.sendToStaffAlertchannel(builder.toString());


    }







}
