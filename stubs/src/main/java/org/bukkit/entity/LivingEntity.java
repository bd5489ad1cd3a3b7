/* Stand-in for the game server's LivingEntity (Bukkit API): an entity with health that can die and be killed. */
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
    private double health = 20;
    private double lastDamage;
    private Player killer;
    private boolean gliding;
    private boolean riptiding;
    private Entity leashHolder;
    private final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();

    public LivingEntity(EntityType type, Location location) { super(type, location); }
    protected LivingEntity(java.util.UUID uuid, EntityType type, Location location) { super(uuid, type, location); }

    /**
     * Health stays 20 and last damage stays 0, since nothing here changes them, where the server's
     * values follow damage and healing.
     */
    public double getHealth() { return health; }
    public double getLastDamage() { return lastDamage; }
    public Player getKiller() { return killer; }
    public void setKiller(Player killer) { this.killer = killer; }
    public boolean isGliding() { return gliding; }
    public boolean isRiptiding() { return riptiding; }
    public boolean isLeashed() { return leashHolder != null; }
    public PotionEffect getPotionEffect(PotionEffectType type) { return effects.get(type); }
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }
}
