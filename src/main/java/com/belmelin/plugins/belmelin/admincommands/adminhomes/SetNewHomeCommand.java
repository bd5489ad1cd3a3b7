/*
 * Creates or overwrites a home for the sending admin at their current position and facing, writing
 * it into PlayerHome's shared YAML under "<uuid>.<name>" and saving. Saving also rebuilds the
 * in-memory lists read by listhomes and tab completion, so a new home shows there at once.
 */
package com.belmelin.plugins.belmelin.admincommands.adminhomes;

import com.belmelin.plugins.belmelin.admincommands.AdminCmd;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Utils;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class SetNewHomeCommand extends AdminCmd {

    public SetNewHomeCommand() {
        super("sethome");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!Permissions.isAdmin(sender)) {
            sender.sendMessage("Only admins can use that command.");
            return;
        }

        if (sender instanceof Player p) {
            if (args.length < 1) {
                // Without a name nothing is written or saved.
                sender.sendMessage("Usage: /admin sethome " + usage());
                return;
            }

            // Same UUID keying as delhome uses, so a home set here is deleted there by the same
            // name.
            String playerID = p.getUniqueId().toString();
            YamlConfiguration theYml = PlayerHome.getYml();
            String homeName = args[0];
            ConfigurationSection thePath = theYml.getConfigurationSection(playerID + "." + homeName);

            // if thePath is null, no home by that name already exists
            if (thePath == null)
                thePath = theYml.createSection(playerID + "." + homeName);

            // if thePath already exists, overwrite the settings
            Location location = p.getLocation();
            // The world is stored by name and looked up again when read; AdminHome and the
            // teleport read these same keys.
            thePath.set("world", p.getWorld().getName());
            // Pitch and yaw are stored from floats and read back as doubles.
            thePath.set("pitch", location.getPitch());
            thePath.set("yaw", location.getYaw());
            // The block coordinates, so -3.7 is stored as -4, while 3.7 is stored as 3.
            thePath.set("x", location.getBlockX());
            thePath.set("y", location.getBlockY());
            thePath.set("z", location.getBlockZ());

            // save the config
            PlayerHome.save();

            // Utils.locationToString reports the player's current position, which is where the
            // home was just set.
            sender.sendMessage("Successfully created a new home at " + Utils.locationToString(p) + ".");
            return;
        }

        sender.sendMessage("Only players can use that command.");
    }

    @Override
    public String description() {
        return "Set a new admin home";
    }

    @Override
    public String usage() {
        return "<name>";
    }
}
