/*
 * Removes one of the sending admin's homes from the shared YAML held by PlayerHome and saves it,
 * which also rebuilds PlayerHome's in-memory home lists, and tab-completes the player's home
 * names. The home is found at the path "<uuid>.<name>", so the name must match exactly, and a
 * missing name only reports an error.
 */
package com.belmelin.plugins.belmelin.admincommands.adminhomes;

import com.belmelin.plugins.belmelin.admincommands.AdminCmd;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Staff;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class DeleteHomeCommand extends AdminCmd implements TabCompleter {

    public DeleteHomeCommand() {
        super("delhome");
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        if (!Permissions.isAdmin(sender)) {
            sender.sendMessage("Only admins can use that command.");
            return;
        }

        if (sender instanceof Player p) {
            if (args.length < 1) {
                // usage() supplies "<name>", giving "Usage: /admin delhome <name>".
                sender.sendMessage("Usage: /admin delhome " + usage());
                return;
            }

            // Homes are keyed by the player's UUID rather than name, matching how sethome stores
            // them.
            String playerID = p.getUniqueId().toString();
            YamlConfiguration theYml = PlayerHome.getYml();
            String homeName = args[0];
            // The '.' is YAML's path separator, so a home name containing a dot addresses a nested
            // section instead.
            ConfigurationSection thePath = theYml.getConfigurationSection(playerID + "." + homeName);

            // if thePath is null, no home by that name already exists
            if (thePath == null) {
                Staff.error(sender, "Didn't find a home by that name.");
                return;
            }

            // if thePath already exists, delete the path
            theYml.set(thePath.getCurrentPath(), null);

            // save the config
            PlayerHome.save();

            // By now the section is gone from memory and disk, and save has rebuilt the lists, so
            // listhomes and tab completion no longer show it.
            sender.sendMessage("Successfully deleted the home \"" + Chat.GRAY + homeName + Chat.RESET + "\".");
            return;
        }

        sender.sendMessage("Only players can use that command.");
    }

    @Override
    public String description() {
        return "Delete an admin home";
    }

    @Override
    public String usage() {
        return "<name>";
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> results = new ArrayList<>();

        if (args.length == 1 && sender instanceof Player p) {
            // Only players have homes to complete. Matching is a case-insensitive prefix, e.g.
            // "ba" matches "Base".
            PlayerHome.getHomeList(p).forEach(home -> {
                if (home.getName().toLowerCase().startsWith(args[0].toLowerCase()))
                    results.add(home.getName());
            });
            return results;
        }
        // Console senders, and any argument position after the first, get no suggestions.
        return List.of();
    }
}
