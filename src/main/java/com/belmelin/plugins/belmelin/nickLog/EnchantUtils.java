/*
 * Turns an item's enchantment map into a readable lowercase suffix such as " with unbreaking 3",
 * or into an empty string when the item has none. It works only by text replacement on the map's
 * toString output and never looks at the enchantment objects themselves.
 */
package com.belmelin.plugins.belmelin.nickLog;

import org.bukkit.inventory.ItemStack;

public class EnchantUtils {

    /**
     * Patterns that end in =1 drop the level of single-level enchantments, while those that end in
     * = leave the level number after the name. Entries that match no pattern only get the generic
     * steps: the prefix is removed, underscores become spaces and ]= becomes " = ". So a text of
     * Enchantment[minecraft:soul_speed, SOUL_SPEED]=2 ends as "soul speed, soul speed = 2".
     * Several entries keep the map's ", " separator.
     */
    public static String enchantsToString(ItemStack i) {

        if (!i.getEnchantments().isEmpty()) {
            // Only the map's text is rewritten; " with" is put in front afterwards. Each specific
            // pattern leaves out the leading Enchantment[minecraft: part, which a later generic
            // step removes. So an entry of Enchantment[minecraft:unbreaking, DURABILITY]=3 becomes
            // {Unbreaking 3}, loses its braces to " Unbreaking 3", and is lowercased, giving "
            // with unbreaking 3".
            return " with" + i.getEnchantments().toString()
                            .replace("mending, MENDING]=1", "Mending")
                            .replace("protection, PROTECTION_ENVIRONMENTAL]=", "Protection ")
                            .replace("unbreaking, DURABILITY]=", "Unbreaking ")
                            .replace("aqua_affinity, WATER_WORKER]=1", "Aqua Affinity")
                            .replace("projectile_protection, PROTECTION_PROJECTILE]=", "Projectile Protection ")
                            .replace("smite, DAMAGE_UNDEAD]=", "Smite ")
                            .replace("fire_protection, PROTECTION_FIRE]=", "Fire Protection ")
                            .replace("binding_curse, BINDING_CURSE]=1", "Curse of Binding")
                            .replace("blast_protection, PROTECTION_EXPLOSIONS]=", "Blast Protection ")
                            .replace("thorns, THORNS]=", "Thorns ")
                            .replace("sweeping, SWEEPING_EDGE]=", "Sweeping Edge ")
                            .replace("vanishing_curse, VANISHING_CURSE]=1", "Curse of Vanishing")
                            .replace("frost_walker, FROST_WALKER]=1", "Frost Walker")
                            .replace("sharpness, DAMAGE_ALL]=", "Sharpness ")
                            .replace("bane_of_arthropods, DAMAGE_ARTHROPODS]=", "Bane of Arthopods ")
                            .replace("fire_aspect, FIRE_ASPECT]=", "Fire Aspect ")
                            .replace("silk touch, silk_touch]= 1", "Silk Touch")
                            .replace("knockback, KNOCKBACK]=", "Knockback ")
                            .replace("looting, LOOT_BONUS_MOBS]=", "Looting ")
                            .replace("flame, ARROW_FIRE]=1", "Flame")
                            .replace("infinity, ARROW_INFINITE]=1", "Infinity")
                            .replace("power, ARROW_DAMAGE]=", "Power ")
                            .replace("punch, ARROW_KNOCKBACK]=", "Punch ")
                            .replace("multishot, MULTISHOT]=", "Multishot ")
                            .replace("quick_charge, QUICK_CHARGE]=", "Quick Charge ")
                            .replace("piercing, PIERCING]=", "Piercing ")
                            .replace("respiration, oxygen =", "Respiration ")
                            .replace("luck_of_the_sea, LUCK]=", "Luck of the Sea ")
                            .replace("lure, LURE]=1", "Lure")
                            .replace("efficiency, DIG_SPEED]=", "Efficiency ")
                            .replace("fortune, LOOT_BONUS_BLOCKS]=", "Fortune ")
                            .replace("channeling, CHANNELING]=", "Channeling ")
                            .replace("impaling, IMPALING]=", "Impaling ")
                            .replace("loyalty, LOYALTY]=", "Loyalty ")
                            .replace("riptide, RIPTIDE]=", "Riptide ")
                            .replace("depth_strider, DEPTH_STRIDER]=", "Depth Strider ")
                            .replace("feather_falling, PROTECTION_FALL]=", "Feather Falling ")
                            .replace("Enchantment[minecraft:", "")
                            .replace("}", "")
                            .replace("{", " ")
                            .replace("_", " ")
                            .replace("]=", " = ")
                            .replace("}", "")
                            .replace("{Enchantment[minecraft:", " with ").toLowerCase();
        }
        return "";
    }
}
