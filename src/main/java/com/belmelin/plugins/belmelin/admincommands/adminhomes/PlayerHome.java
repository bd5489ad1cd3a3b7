package com.belmelin.plugins.belmelin.admincommands.adminhomes;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.admincommands.AdminCommandBase;
import com.belmelin.plugins.belmelin.modcommands.locationsave.SavedLocation;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Staff;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Owns adminHomes.yml and an in-memory map from owner UUID to homes. The map is rebuilt on load
 * and on every successful save, so edits to the yml must go through save() to appear in it.
 */
public class PlayerHome extends AdminCommandBase implements TabCompleter {

    private static File file;
    /**
     * Set by the constructor, so getYml returns null and save fails until an instance exists.
     */
    private static YamlConfiguration theYml;
    private static final Map<UUID, List<AdminHome>> homeMap = new HashMap<>();

    public PlayerHome() {
        // create instance of adminHomes.yml
        file = new File(BelmeLin.getPlugin().getDataFolder(), "adminHomes.yml");

        // if file doesn't exist, create it
        if (!file.exists()) {
            // If creation fails or throws, loading below still runs.
            boolean success = false;

            try {
                success = file.createNewFile();

                // send creation message to staff channel
                if (success) {
                    BelmeLin.getPlugin().getLogger().info("Created a new adminHomes.yml file.");
                    Staff.sendToAdminChannel("[!] Created a new adminHome.yml file.");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Loaded after the file check so a fresh install starts from the empty file just created.
        theYml = YamlConfiguration.loadConfiguration(file);
        rebuildHomeMap();
    }

    /**
     * Save the adminHomes.yml file
     */
    public static void save() {
        try {
            theYml.save(file);
            // Runs only when the save succeeds. If save throws, the map keeps its previous
            // contents.
            rebuildHomeMap(); // update the home map
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void rebuildHomeMap() {
        // Cleared first so deleted homes and owners do not linger.
        homeMap.clear();

        // for each main key, add a home list to a UUID key
        for (String aKey : theYml.getKeys(false)) {
            List<AdminHome> homes = new ArrayList<>();
            // Null when a top-level key holds a plain value instead of a section.
            ConfigurationSection yml = theYml.getConfigurationSection(aKey);

            yml.getKeys(false).forEach(home ->
                    homes.add(new AdminHome(yml.getConfigurationSection(home))));

            // add list to corresponding UUID key
            UUID uuid = UUID.fromString(yml.getName());
            homeMap.put(uuid, homes);
        }
    }

    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // Only players have homes.
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can use that command.");
            return true;
        }

        if (!hasPermission(sender)) {
            noPermission(sender);
            return true;
        }

        // With no argument, the home named "home" is used.
        String name = (args.length == 0) ? "home" : args[0];

        // if the home doesn't exist
        if (!homeIsValid(player, name)) {
            sender.sendMessage(ChatColor.RED + "Couldn't find that home. " +
                                               "Try /admin sethome <name>?");
            return true;
        }

        // teleport to the home
        player.teleport(getHomeLocation(player.getUniqueId(), name));
        SavedLocation.saveLocation(player, Chat.RED + "/tph");
        return true;
    }

    /**
     * Returns the location of a player home from yml
     * @param playerID playerID
     * @param name name of home
     * @return teleport location of home
     */
    private Location getHomeLocation(UUID playerID, String name) {
        // Same <uuid>.<name> path layout that sethome writes.
        String pathToHome = playerID.toString() + "." + name;
        ConfigurationSection thePath = theYml.getConfigurationSection(pathToHome);

        // get all keys from the path
        World theWorld = Bukkit.getWorld(thePath.getString(".world"));
        // Coordinates are stored as whole numbers, so x 10 lands on the block corner 10.0, not its
        // centre 10.5.
        int x = thePath.getInt("x");
        int y = thePath.getInt("y");
        int z = thePath.getInt("z");
        // Stored as doubles and narrowed to the floats Location takes.
        float yaw = (float) thePath.getDouble("yaw");
        float pitch = (float) thePath.getDouble("pitch");

        return new Location(theWorld, x, y, z, yaw, pitch);
    }

    /**
     * Check if a home exists
     * @param p - player
     * @param name - home name
     * @return true if that specific player has that player home set
     */
    public boolean homeIsValid(Player p, String name) {
        return getHomePath(p, name) != null;
    }

    public ConfigurationSection getHomePath(Player p, String name) {
        return theYml.getConfigurationSection(p.getUniqueId() + "." + name);
    }

    public static List<AdminHome> getHomeList(Player p) {
        // The default list is new on each call, so adding to it does not change the map.
        return homeMap.getOrDefault(p.getUniqueId(), new ArrayList<>());
    }

    public static boolean mapEmpty() {
        return homeMap.isEmpty();
    }

    public static YamlConfiguration getYml() {
        return theYml;
    }

    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> results = new ArrayList<>();

        // A player without homes, and any other sender, gets no suggestions at any argument position.
        if (!(sender instanceof Player p) || getHomeList(p).isEmpty())
            return List.of();

        if (args.length == 1) {
            getHomeList(p).forEach(home -> {
                if (home.getName().toLowerCase().startsWith(args[0].toLowerCase()))
                    results.add(home.getName());
            });
            return results;
        }
        return List.of();
    }
}
