/* Stand-in for the game server's Enchantment (Bukkit API): its key and legacy name, written as the server writes it ("Enchantment[minecraft:sharpness, DAMAGE_ALL]"). */
package org.bukkit.enchantments;

public class Enchantment {
    private final String key;
    private final String name;

    public Enchantment(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getName() { return name; }

    @Override
    public String toString() { return "Enchantment[minecraft:" + key + ", " + name + "]"; }
}
