/* Stand-in for the game server's PotionEffect (Bukkit API): an effect of a type (duration and amplifier as given). */
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
    }

    public PotionEffectType getType() { return type; }
}
