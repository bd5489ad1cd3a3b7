/*
 * Turns deaths and totem resurrections into eliminations for the assassins event while its toggle
 * is on. Each case goes through checkElimination, which counts a kill only when the player's
 * assigned assassin is the recorded killer, or, when there is no recorded killer, is standing
 * close by. A match is handed to Assassins.eliminateAssassin. The constructor registers the
 * handlers and starts a self-rescheduling task that plays the elimination sound to everyone at
 * random intervals.
 */
package com.belmelin.plugins.belmelin.assassins;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.toggle.Toggle;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.SoundCategory;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityResurrectEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.jetbrains.annotations.Nullable;

public class AssassinsListener implements Listener {

    private static final Random random = new Random();
    private final Assassins as;

    public AssassinsListener(Assassins as) {
        BelmeLin.getPlugin().getServer().getPluginManager().registerEvents(this, BelmeLin.getPlugin());
        this.as = as;
        scheduleFakeElimination();
    }

    @EventHandler
    public void onPop(EntityResurrectEvent e) {
        if (!BelmeLin.getToggleState(Toggle.ASSASSINS)) return;
        // Cancelled resurrections are skipped because no totem was used. A used totem still counts
        // as an elimination even though the player survives.
        if (e.isCancelled()) return;
        if (e.getEntity() instanceof Player player) {
            checkElimination(player, player.getLastDamageCause().getCause());
        }
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent e) {
        if (!BelmeLin.getToggleState(Toggle.ASSASSINS)) return;
        Player player = e.getEntity();
        // Replaces the default death message, then clears it entirely when the death counts as an
        // elimination.
        e.setDeathMessage(player.getDisplayName()+" has died.");
        if (checkElimination(player, player.getLastDamageCause().getCause())) {
            e.setDeathMessage(null);
        }
    }

    private boolean checkElimination(Player player, EntityDamageEvent.DamageCause cause) {
        if (!Assassins.isAssassin(player)) return false;
        Player killer = player.getKiller();
        OfflinePlayer assassin = Assassins.getAssassin(player);
        // A killer other than the assigned assassin never eliminates, even if the assassin is
        // standing nearby.
        if (killer != null) {
            if (assassin != null && assassin.getUniqueId().equals(killer.getUniqueId())) {
                as.eliminateAssassin(player, cause, killer, player.getLocation());
                return true;
            } else {
                return false;
            }
        }
        // With no recorded killer, e.g. a fall or lava, the assigned assassin still gets the
        // elimination if within range.
        if (assassin == null) return false;
        Player nearby = assassinNearby(player, assassin);

        if (nearby != null) {
            as.eliminateAssassin(player, cause, nearby, player.getLocation());
            return true;
        } else {
            return false;
        }
    }

    @Nullable
    public Player assassinNearby(Player player, OfflinePlayer assassin) {
        // Bukkit takes these as half-sizes, so the box reaches 30 blocks each way horizontally and
        // 60 up and down.
        for (Entity entity: player.getNearbyEntities(30, 60, 30)) {
            if (entity instanceof Player && entity.getUniqueId().equals(assassin.getUniqueId())) {
                return (Player) entity;
            }
        }
        return null;
    }

    // Plays the elimination sound every 60 to 120 minutes while the event is enabled.
    private void scheduleFakeElimination() {
        // Reschedules itself only if the toggle is on when it fires; if it is off at that moment
        // the chain stops, and no more sounds play until a new listener is created.
        Bukkit.getScheduler().runTaskLater(BelmeLin.getPlugin(), bukkitTask -> {
            if (BelmeLin.getToggleState(Toggle.ASSASSINS)) {
                for (Player p: Bukkit.getOnlinePlayers()) {
                    p.playSound(p.getLocation(), Assassins.SOUND, SoundCategory.VOICE, 1, 1);
                }

                scheduleFakeElimination();
            }
        }, (long) random.nextInt(60, 120) * 20 * 60);
    }
}
