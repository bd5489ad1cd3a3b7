/*
 * Formats items for the death log. itemIsShulker decides whether a stack's contents should be
 * listed, itemsToString turns its material into words, and enchantsToString turns its enchantment
 * map into a suffix. shulkerToString joins amount, name and enchantments into one line such as "1
 * diamond sword with sharpness 5". A date string is also computed once when the class loads.
 */
package com.belmelin.plugins.belmelin.nickLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class LogUtils {


    /**
     * Computed once when the class is initialized, so format keeps that day's yyyy-MM-dd text for
     * as long as the class stays loaded.
     */
    static Date date = new Date();
    static SimpleDateFormat niceLookingDate = new SimpleDateFormat("yyyy-MM-dd");
    static String format = niceLookingDate.format(date);

    public static String shulkerToString(ItemStack s) {
        // Same shape as the inventory line DeathLog writes; the caller adds the " - " indent.
        return s.getAmount() + " " + itemsToString(s) + enchantsToString(s);
    }

    public static boolean itemIsShulker(ItemStack i) {
        // The list of 17 shulker box materials, the plain one plus 16 colours, is rebuilt on every
        // call and checked with contains.
        List<Material> s = new ArrayList<>();
        s.add(Material.SHULKER_BOX);
        s.add(Material.RED_SHULKER_BOX);
        s.add(Material.BLUE_SHULKER_BOX);
        s.add(Material.YELLOW_SHULKER_BOX);
        s.add(Material.GREEN_SHULKER_BOX);
        s.add(Material.BLACK_SHULKER_BOX);
        s.add(Material.BROWN_SHULKER_BOX);
        s.add(Material.CYAN_SHULKER_BOX);
        s.add(Material.WHITE_SHULKER_BOX);
        s.add(Material.GRAY_SHULKER_BOX);
        s.add(Material.ORANGE_SHULKER_BOX);
        s.add(Material.LIGHT_BLUE_SHULKER_BOX);
        s.add(Material.LIGHT_GRAY_SHULKER_BOX);
        s.add(Material.LIME_SHULKER_BOX);
        s.add(Material.MAGENTA_SHULKER_BOX);
        s.add(Material.PINK_SHULKER_BOX);
        s.add(Material.PURPLE_SHULKER_BOX);
        return (s.contains(i.getType()));
    }


    public static String itemsToString(ItemStack i) {
        // Uses the material's enum name in lowercase with underscores turned into spaces, e.g.
        // DIAMOND_SWORD becomes "diamond sword"; item display names are not used.
        return i.getType().toString().toLowerCase().replace("{", "").replace("_", " ");
    }

    /**
     * Patterns that end in =1 drop the level of single-level enchantments, while those that end in
     * = keep the number after the name. Entries that match no pattern only get underscores turned
     * into spaces, ]= turned into " = ", and lowercasing.
     */
    public static String enchantsToString(ItemStack i) {

        if (!i.getEnchantments().isEmpty()) {
            // Each pattern matches a whole entry, including its Enchantment[minecraft: prefix. For
            // example, the map text {Enchantment[minecraft:mending, MENDING]=1,
            // Enchantment[minecraft:unbreaking, DURABILITY]=3} becomes {Mending, Unbreaking 3}.
            // The brace steps then give " Mending, Unbreaking 3", and lowercasing plus the " with"
            // prefix give " with mending, unbreaking 3".
            return " with" + i.getEnchantments().toString()
                    .replace("Enchantment[minecraft:mending, MENDING]=1", "Mending")
                    .replace("Enchantment[minecraft:protection, PROTECTION_ENVIRONMENTAL]=", "Protection ")
                    .replace("Enchantment[minecraft:unbreaking, DURABILITY]=", "Unbreaking ")
                    .replace("Enchantment[minecraft:aqua_affinity, WATER_WORKER]=1", "Aqua Affinity")
                    .replace("Enchantment[minecraft:projectile_protection, PROTECTION_PROJECTILE]=", "Projectile Protection ")
                    .replace("Enchantment[minecraft:smite, DAMAGE_UNDEAD]=", "Smite ")
                    .replace("Enchantment[minecraft:fire_protection, PROTECTION_FIRE]=", "Fire Protection ")
                    .replace("Enchantment[minecraft:binding_curse, BINDING_CURSE]=1", "Curse of Binding")
                    .replace("Enchantment[minecraft:blast_protection, PROTECTION_EXPLOSIONS]=", "Blast Protection ")
                    .replace("Enchantment[minecraft:thorns, THORNS]=", "Thorns ")
                    .replace("Enchantment[minecraft:sweeping, SWEEPING_EDGE]=", "Sweeping Edge ")
                    .replace("Enchantment[minecraft:vanishing_curse, VANISHING_CURSE]=1", "Curse of Vanishing")
                    .replace("Enchantment[minecraft:frost_walker, FROST_WALKER]=", "Frost Walker ")
                    .replace("Enchantment[minecraft:sharpness, DAMAGE_ALL]=", "Sharpness ")
                    .replace("Enchantment[minecraft:bane_of_arthropods, DAMAGE_ARTHROPODS]=", "Bane of Arthopods ")
                    .replace("Enchantment[minecraft:fire_aspect, FIRE_ASPECT]=", "Fire Aspect ")
                    .replace("Enchantment[minecraft:silk_touch, SILK_TOUCH]=1", "Silk Touch")
                    .replace("Enchantment[minecraft:knockback, KNOCKBACK]=", "Knockback ")
                    .replace("Enchantment[minecraft:looting, LOOT_BONUS_MOBS]=", "Looting ")
                    .replace("Enchantment[minecraft:flame, ARROW_FIRE]=1", "Flame")
                    .replace("Enchantment[minecraft:infinity, ARROW_INFINITE]=1", "Infinity")
                    .replace("Enchantment[minecraft:power, ARROW_DAMAGE]=", "Power ")
                    .replace("Enchantment[minecraft:punch, ARROW_KNOCKBACK]=", "Punch ")
                    .replace("Enchantment[minecraft:multishot, MULTISHOT]=", "Multishot ")
                    .replace("Enchantment[minecraft:quick_charge, QUICK_CHARGE]=", "Quick Charge ")
                    .replace("Enchantment[minecraft:piercing, PIERCING]=", "Piercing ")
                    .replace("Enchantment[minecraft:respiration, OXYGEN]=", "Respiration ")
                    .replace("Enchantment[minecraft:luck_of_the_sea, LUCK]=", "Luck of the Sea ")
                    .replace("Enchantment[minecraft:lure, LURE]=", "Lure ")
                    .replace("Enchantment[minecraft:efficiency, DIG_SPEED]=", "Efficiency ")
                    .replace("Enchantment[minecraft:fortune, LOOT_BONUS_BLOCKS]=", "Fortune ")
                    .replace("Enchantment[minecraft:channeling, CHANNELING]=", "Channeling ")
                    .replace("Enchantment[minecraft:impaling, IMPALING]=", "Impaling ")
                    .replace("Enchantment[minecraft:loyalty, LOYALTY]=", "Loyalty ")
                    .replace("Enchantment[minecraft:riptide, RIPTIDE]=", "Riptide ")
                    .replace("Enchantment[minecraft:depth_strider, DEPTH_STRIDER]=", "Depth Strider ")
                    .replace("Enchantment[minecraft:feather_falling, PROTECTION_FALL]=", "Feather Falling ")
                    .replace("}", "")
                    .replace("{", " ")
                    .replace("_", " ")
                    .replace("]=", " = ")
                    .replace("}", "")
                    .replace("{Enchantment[minecraft:", " with ").toLowerCase();
        }
        // An item without enchantments adds nothing, so callers can always append the result.
        return "";
    }


}
