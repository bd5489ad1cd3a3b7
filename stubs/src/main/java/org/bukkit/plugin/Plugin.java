/* Stand-in for the game server's Plugin (Bukkit API): a loaded plug-in. */
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin extends CommandExecutor, TabCompleter {
    String getName();
    File getDataFolder();
    FileConfiguration getConfig();
    Logger getLogger();
    Server getServer();
    boolean isEnabled();
}
