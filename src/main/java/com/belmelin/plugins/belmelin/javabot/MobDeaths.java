/*
 * Decides whether an entity-on-player damage event was a death caused by a given mob or block.
 * Each check tests the damaged entity and the damager's type, and most finish with playerDied,
 * which compares health with the event's final damage and looks for a held totem. JavaBotChat
 * extends this class and calls the checks from its damage handler.
 */
package com.belmelin.plugins.belmelin.javabot;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Entity;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Goat;
import org.bukkit.entity.Hoglin;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Piglin;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Zombie;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class MobDeaths {

    // Player was killed by a creeper
    protected boolean creeperKilledPlayer(EntityDamageByEntityEvent e) {
        // Unlike the other checks, this one never calls playerDied, so it is true for any hit from
        // an unpowered creeper; JavaBotChat runs playerDied before calling it.
        if (e.getEntity() instanceof Player player) {
            if (e.getDamager() instanceof Creeper creeper) {
                if (!creeper.isPowered())
                    return true;
                else
                    return false;
            } else
                return false;
        } else
            return false;
    }

    // Player was killed by a powered creeper
    protected boolean chargedCreeperKilledPlayer(EntityDamageByEntityEvent e) {
        // The creeper checks split on isPowered, so one creeper hit can match only one of the two.
        if (e.getEntity() instanceof Player player) {
            if (e.getDamager() instanceof Creeper creeper) {
                if (creeper.isPowered()) {
                    return playerDied(player, e);
                } else
                    return false;
            } else
                return false;
        } else
            return false;
    }

    // Player was killed by a hoglin
    protected boolean hoglinKilledPlayer(EntityDamageByEntityEvent e) {
        Entity killed = e.getEntity();
        if (e.getDamager() instanceof Hoglin) {
            if (killed instanceof Player player) {
                return playerDied(player, e);
            } else
                return false;
        } else
            return false;
    }

    // Player was killed by a piglin
    protected boolean piglinKilledPlayer(EntityDamageByEntityEvent e) {
        Entity killed = e.getEntity();
        // Covers melee piglin hits and arrows whose shooter is a piglin.
        if (e.getDamager() instanceof Piglin) {
            if (killed instanceof Player player) {
                return playerDied(player, e);
            } else
                return false;
        } else if (e.getDamager() instanceof Arrow arrow) {
            if (killed instanceof Player player) {
                return playerDied(player, e) && arrow.getShooter() instanceof Piglin;
            } else
               return false;
        } else
           return false;
    }

    // Player was killed by a falling stalactite
    protected boolean stalactiteKilledPlayer(EntityDamageByEntityEvent e) {
        Entity killed = e.getEntity();
        if (killed instanceof Player player) {
            // Only falling blocks whose material is POINTED_DRIPSTONE count; any other falling
            // block returns false.
            if (e.getDamager() instanceof FallingBlock block) {
                if (block.getBlockData().getMaterial().equals(Material.POINTED_DRIPSTONE))
                    return playerDied(player, e);
                else
                    return false;
            } else
                return false;
        } else
            return false;
    }

    // Player was killed by a stalagmite
    protected boolean stalagmiteKilledPlayer(EntityDamageByEntityEvent e) {
        Entity killed = e.getEntity();
        if (killed instanceof Player player) {
            // The damager is tested as a Block with POINTED_DRIPSTONE material; any other damager
            // returns false.
            if (e.getDamager() instanceof Block block) {
                if (block.getBlockData().getMaterial().equals(Material.POINTED_DRIPSTONE))
                    return playerDied(player, e);
                else
                    return false;
            } else
                return false;
        } else
            return false;
    }

    // Player was shot by a skeleton
    protected boolean skeletonKilledPlayer(EntityDamageByEntityEvent e) {
        Entity killed = e.getEntity();
        // Only arrows count, and only when their shooter is a Skeleton.
        if (e.getDamager() instanceof Arrow arrow) {
            if (killed instanceof Player player) {
                return playerDied(player, e) && arrow.getShooter() instanceof Skeleton;
            } else
                return false;
        } else
            return false;
    }

    // Player was killed by a enderman
    protected boolean endermanKilledPlayer(EntityDamageByEntityEvent e){
        Entity killed = e.getEntity();
        if (e.getDamager() instanceof Enderman) {
            if (killed instanceof Player player) {
                return playerDied(player, e);
            } else
                return false;
        } else
            return false;
    }

    // Player was killed by a goat
    protected boolean goatKilledPlayer(EntityDamageByEntityEvent e){
        Entity killed = e.getEntity();
        if (e.getDamager() instanceof Goat) {
            if (killed instanceof Player player) {
                return playerDied(player, e);
            } else
                return false;
        } else
            return false;
    }

    // Player was killed by an adult zombie or husk
    protected boolean zombieKilledPlayer(EntityDamageByEntityEvent e) {
        Entity killed = e.getEntity();
        // PigZombie is excluded because it also passes the Zombie test; adults pass only when
        // isBaby is false.
        if (e.getDamager() instanceof Zombie && !(e.getDamager() instanceof PigZombie)) {
            if (killed instanceof Player player) {
                return !((Zombie) e.getDamager()).isBaby() && playerDied(player, e);
            } else
                return false;
        } else
            return false;
    }

    // Player was killed by a baby zombie or husk
    protected boolean babyZombieKilledPlayer(EntityDamageByEntityEvent e) {
        Entity killed = e.getEntity();
        if (e.getDamager() instanceof Zombie) {
            if (killed instanceof Player player) {
                // The baby flag splits this check from zombieKilledPlayer, so one zombie hit
                // matches at most one of the two.
                return ((Zombie) e.getDamager()).isBaby() && !(e.getDamager() instanceof PigZombie) && playerDied(player, e);
            } else
                return false;
        } else
            return false;
    }

    // Check if the player actually died in this event
    protected boolean playerDied(Player p, EntityDamageByEntityEvent e) {
        // A hit is fatal when current health is at most the final damage; health 6.0 against
        // damage 7.5 counts, and so does 5.0 against 5.0. A totem of undying in either the main
        // hand or the off hand makes the result false.
        return p.getHealth() <= e.getFinalDamage() && p.getItemInHand().getType() != Material.TOTEM_OF_UNDYING && p.getInventory().getItemInOffHand().getType() != Material.TOTEM_OF_UNDYING;
    }

}
