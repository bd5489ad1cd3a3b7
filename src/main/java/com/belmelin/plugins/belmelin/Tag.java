/*
 * Stores each player's profile tags in profiles.yml as a list of tag names under the player's
 * UUID, using a file and YAML held in static fields. The constructor loads them, so a Tag must be
 * built before any static method is used. add and remove change single tags, update rebuilds the
 * list from permissions while keeping the hand-assigned tags, and each change is written back
 * through save.
 */
package com.belmelin.plugins.belmelin;

import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.TimeUtils;
import com.belmelin.plugins.belmelin.utilities.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Tag {

    private final File dataFolder = BelmeLin.getPlugin(BelmeLin.class).getDataFolder();
    private static File tagFile;
    public static YamlConfiguration yml;

    public Tag() {
        tagFile = new File(dataFolder, "profiles.yml");
        yml = YamlConfiguration.loadConfiguration(tagFile);
    }

    // ADD a tag to a player. (returns if they have already)
    public static void add(OfflinePlayer p, ProfileTag tag) {
        if (getTagList(p).contains(tag)) return;
        String path = p.getUniqueId().toString();
        List<String> list = yml.getStringList(path);
        // getTagList reads names back with valueOf on their uppercase form, so a tag's name must
        // match its constant ignoring case or it is dropped.
        list.add(tag.name);
        yml.set(p.getUniqueId().toString(), list);
        save();
    }

    // REMOVE a tag from a player.
    public static void remove(OfflinePlayer p, ProfileTag tag) { // i don't know a simpler way to do this!
        List<ProfileTag> list = getTagList(p);
        list.remove(tag);
        // stored as names so getStringList can read them back
        List<String> names = new ArrayList<>();
        list.forEach(t -> names.add(t.name));
        yml.set(p.getUniqueId().toString(), names);
        // The YAML is changed first because update rereads the stored tags; offline players keep
        // the list as written.
        Player online = p.getPlayer();
        if (online != null) {
            update(online);
        }
        save();
    }

    // CLEARS stored profile data for a player
    public static void clear(OfflinePlayer p) {
        yml.set(p.getUniqueId().toString(), null);
        save();
    }

    // gets a profile tag from a String (will return null if the string is invalid)
    public static ProfileTag getFromString(String input) {
        // Ignores case and knows only the three hand-assigned tags, so role tags such as ADMIN
        // give null.
        if (input.equalsIgnoreCase("theythem")) { return ProfileTag.THEYTHEM; } else
        if (input.equalsIgnoreCase("eventwinner")) { return ProfileTag.EVENTWINNER; } else
        if (input.equalsIgnoreCase("veteran")) { return ProfileTag.VETERAN; } else { return null; }
    }

    public static List<String> getAddableToString() {
        return Arrays.asList(ProfileTag.THEYTHEM.name, ProfileTag.EVENTWINNER.name, ProfileTag.VETERAN.name);
    }

    // updates a player's list of tags
    public static void update(Player p) {
        List<ProfileTag> list = new ArrayList<>();

        // Read before clear wipes them: only THEYTHEM, EVENTWINNER and VETERAN are kept, and every
        // role tag must be earned again below.
        List<ProfileTag> old = getTagList(p);
        if (old.contains(ProfileTag.THEYTHEM)) list.add(ProfileTag.THEYTHEM);
        if (old.contains(ProfileTag.EVENTWINNER)) list.add(ProfileTag.EVENTWINNER);
        if (old.contains(ProfileTag.VETERAN)) list.add(ProfileTag.VETERAN);

        // order is important
        clear(p);
        if (Permissions.isGameMod(p) && !Permissions.isShadowMod(p)) { list.add(ProfileTag.GAMEMOD); }
        if (Permissions.isChatMod(p)) { list.add(ProfileTag.CHATMOD); }
        if (Permissions.isDonor(p)) { list.add(ProfileTag.DONOR); }
        // ADMIN goes only to admins who are not also game mods, developers or shadow mods.
        if (Permissions.isAdmin(p) && !Permissions.isGameMod(p) && !Permissions.isDeveloper(p) && !Permissions.isShadowMod(p)) { list.add(ProfileTag.ADMIN); }
        if (TimeUtils.playerIsNew(p)) { list.add(ProfileTag.NEW); }

        // Each add saves, so three tags mean three more writes after the one in clear.
        list.forEach(tag -> add(p, tag));
    }

    // returns a player's profile tags
    public static List<ProfileTag> getTagList(OfflinePlayer p) {
        List<ProfileTag> list = new ArrayList<>();

        String path = p.getUniqueId().toString();
        if (yml.getStringList(path) == null) {
            yml.createSection(path);
            yml.set(path, list);
        }

        // An unknown name prints a stack trace and is skipped; the returned list is new, so
        // callers may change it without touching the YAML.
        for (String name : yml.getStringList(path)) {
            try {
                ProfileTag tag = ProfileTag.valueOf(name.toUpperCase());
                list.add(tag);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    private static void save() {
        Utils.saveFile(yml, tagFile);
    }
}
