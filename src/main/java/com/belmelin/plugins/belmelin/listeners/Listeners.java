/*
 * Registers itself with the plugin manager on construction and handles several unrelated server
 * events. It removes phantoms near one player, sends new players without a bed to a fixed respawn
 * point and passes block breaks to the diamond logger. It also handles quit cleanup, filters and
 * announces kicks, and cancels damage for god mode or when PvP is off for either side.
 */
package com.belmelin.plugins.belmelin.listeners;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.PVP;
import com.belmelin.plugins.belmelin.Tag;
import com.belmelin.plugins.belmelin.chatmodcommands.javamute.Mute;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Staff;
import com.belmelin.plugins.belmelin.utilities.TimeUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Phantom;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class Listeners implements Listener {

    public Listeners(BelmeLin plugin) {
        plugin.getServer().getPluginManager().registerEvents(this,plugin);
    }

    @EventHandler
    public void onMobSpawn(CreatureSpawnEvent e) {

        if (!(e.getEntity() instanceof Phantom phantom))
            return;

        // The UUID is fixed. Bukkit.getPlayer gives null when that player is offline, and no
        // nearby list contains null, so no phantom is removed then.
        UUID rock = UUID.fromString("00000000-0000-4000-8000-000000000001");

        // Phantoms spawning near this player are removed.
        List<Entity> nearby = phantom.getNearbyEntities(55, 150, 55);

        if (!nearby.contains(Bukkit.getPlayer(rock))) {
            return;
        }

        phantom.remove();

    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent e) {
        if (TimeUtils.playerIsNew(e.getPlayer())) {
            if(e.getPlayer().getBedSpawnLocation() == null) {
                // Applies only when a new player has no bed spawn; the point is in the first
                // loaded world.
                e.setRespawnLocation(new Location(Bukkit.getWorlds().get(0), 42.49, 72.5, -92.64, 0, 0));
            }
        }
    }

    /**
     * One logger instance per listener; its counters are static, so they are shared in any case.
     */
    DiamondLogger diamondlogger = new DiamondLogger();

    /**
     * MONITOR handlers run after those of every other priority; breaks they cancelled are skipped.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent e) { diamondlogger.onBlockBreak(e); }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent e) {
                Player player = e.getPlayer();
                UUID uuid = player.getUniqueId();
                // A muted player who leaves because of a ban is unmuted.
                if (player.isBanned() && Mute.isMuted(uuid)) {
                    Mute.unmute(uuid);
                }

                // Every quit gets this yellow message in place of the server default.
                e.setQuitMessage(Chat.YELLOW + e.getPlayer().getName() + " left the game.");
                Tag.update(player);

    }

    /**
     * Reasons are matched exactly and case-sensitively by contains, unlike the case-insensitive
     * flying check below.
     */
    Set<String> shouldAnnounce = new HashSet<>(Arrays.asList(
            "You logged in from another location",
            "You have been kicked for floating too long!",
            "Timed out",
            "Failed to verify username!",
            "Flying is not enabled on this server"
    ));

    @EventHandler
    public void onPlayerKick(PlayerKickEvent e) {
        // Flying kicks are cancelled for players who are not new, so they stay online and no alert
        // goes out. New players are kicked and, since the reason is in the set, reported to staff.
        if (e.getReason().equalsIgnoreCase("Flying is not enabled on this server")) {
            if (! TimeUtils.playerIsNew(e.getPlayer())) {
                e.setCancelled(true);
                return;
            }
        }

        if (shouldAnnounce.contains(e.getReason())) {
            Staff.alert(e.getPlayer().getName() + " lost connection: " + Chat.GRAY + e.getReason(), false);
        }
    }

    @EventHandler
    public void onDamage(EntityDamageEvent e) {

        if( !(e.getEntity() instanceof Player player) ) {
            return;
        }

        // God mode cancels damage from every cause, including falls and mobs.
        if (Staff.inGodMode(player)) {
            e.setCancelled(true);
        }

    }

    @EventHandler
    public void onEntityDamage(EntityDamageByEntityEvent e) {

        if( !(e.getEntity() instanceof Player player) ) {
            return;
        }

        // Melee between players needs PvP enabled on both sides; if either has it off, the hit is
        // cancelled.
        if (e.getDamager() instanceof Player) {
            if (!PVP.enabled(player) || !PVP.enabled((Player) e.getDamager())) {
                e.setCancelled(true);
            }
        }

        if (e.getDamager() instanceof Projectile projectile) {
            if (projectile.getShooter() instanceof Player) {
                // A player hit by their own projectile is exempt, so an arrow shot straight up
                // still hurts its shooter even with PvP off.
                if (projectile.getShooter() != player) {
                    if (!PVP.enabled(player) || !PVP.enabled((Player) projectile.getShooter())) {
                        e.setCancelled(true);
                    }
                }
            }
        }

    }

}
