/*
 * Keeps every player's birthday in birthdays.yml under the plugin's data folder, one section per
 * UUID with date and set keys, and mirrors those sections as Birthday objects in a static list.
 * Constructing an instance loads the file and must happen before any static method is used,
 * because file and yml are assigned only there. Each set or clear edits the YAML, then save writes
 * it and rebuilds the list, so lookups read the state that was just saved.
 */
package com.belmelin.plugins.belmelin.playercommands.birthday;

import com.belmelin.plugins.belmelin.BelmeLin;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class JavaBirthdays {
    private final File dataFolder = BelmeLin.getPlugin().getDataFolder();
    private static File file;
    public static YamlConfiguration yml;
    private static final List<Birthday> birthdays = new ArrayList<>();

    public JavaBirthdays() {
        // create the birthdays file
        file = new File(dataFolder, "birthdays.yml");
        // The file is loaded before the existence check; a missing file yields an empty
        // configuration, which save then writes out.
        yml = YamlConfiguration.loadConfiguration(file);

        if (!file.exists()) {
            try {
                file.createNewFile();
                Bukkit.getServer().getLogger().info("Creating " + file.getName() + "...");
            } catch (IOException e) {
                e.printStackTrace();
            }
            save();
        }

        rebuildBirthdayList();
    }

    private static void rebuildBirthdayList() {
        // Clearing first keeps duplicates out when the list is rebuilt after each save; entries
        // follow the YAML's top-level key order.
        birthdays.clear();
        for (String aKey : yml.getKeys(false)) {
            ConfigurationSection section = yml.getConfigurationSection(aKey);
            Birthday birthday = new Birthday(section);
            birthdays.add(birthday);
        }
    }

    public static void set(OfflinePlayer player, String birthday, boolean set) {
        String uuid = player.getUniqueId().toString();

        if (yml.getConfigurationSection(uuid) == null) {
            yml.createSection(uuid);
        }

        yml.set(uuid + ".date", birthday);
        yml.set(uuid + ".set", set);
        save();
    }

    public static void clear(OfflinePlayer player) {
        // Setting the UUID path to null removes the whole section, date and set flag together.
        yml.set(player.getUniqueId().toString(), null);
        save();
    }

    public static boolean isBirthday(Player player) {
        if (!hasBirthday(player)) {
            return false;
        }

        Date today = new Date();
        Birthday bday = getBirthday(player);

        // Matches by display text, so a stored "February 14th" equals today's rendering on any
        // February 14 regardless of year, with today taken in the server's default time zone.
        return bday.getDate().equalsIgnoreCase(dateToString(today));
    }

    public static boolean hasBirthday(OfflinePlayer p) {
        return getBirthdayUsernames().contains(p.getName());
    }

    public static boolean isSet(Player player) {
        return getBirthday(player).isSet();
    }

    public static Birthday getBirthday(Player player) {
        for (Birthday b : birthdays) {
            if (b.getUUID().equals(player.getUniqueId().toString())) {
                return b;
            }
        }
        return null;
    }

    public static List<Birthday> getBirthdays() {
        // The live list is returned, so a later save changes what a caller is iterating.
        return birthdays;
    }

    public static List<String> getBirthdayUsernames() {
        List<String> names = new ArrayList<>();

        for (Birthday b : birthdays) {
            names.add(b.getUsername());
        }
        return names;
    }

    public static String dateToString(Date date) {
        // Example: March 5 formats as "March 5" and gains "th" to become "March 5th"; December 22
        // becomes "December 22nd".
        DateFormat format = date.getDate() < 10 ? new SimpleDateFormat("MMMMM d") : new SimpleDateFormat("MMMMM dd");
        String dateString = format.format(date);
        return dateString + getDayNumberSuffix(date.getDate());
    }

    private static String getDayNumberSuffix(int day) {
        // 11, 12 and 13 take "th" before the last-digit rule, so 12 gives "12th" rather than
        // "12nd", while 22 gives "22nd".
        if (day >= 11 && day <= 13) {
            return "th";
        }
        return switch (day % 10) {
            case 1 -> "st";
            case 2 -> "nd";
            case 3 -> "rd";
            default -> "th";
        };
    }

    public static void save() {
        try {
            yml.save(file);
            // The rebuild runs only after a successful write; on IOException the YAML in memory
            // keeps the change but the cached list does not.
            rebuildBirthdayList();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
