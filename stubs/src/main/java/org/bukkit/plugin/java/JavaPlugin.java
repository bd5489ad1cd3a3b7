/*
 * Stand-in for the game server's JavaPlugin (Bukkit API): a plug-in's main class. Its name, plugin.yml, class loader and
 * data folder (plugins/<name>/) are handed over by the stand-in Server while it creates the instance.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private static Object[] preparing;
    private final String name;
    private final YamlConfiguration description;
    private final ClassLoader loader;
    private final File dataFolder;
    private final Logger logger;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;
    private boolean enabled;

    /**
     * The fields come from the last prepare call, not from the plug-in class loader as in Bukkit,
     * so creating an instance without a prepare first throws NullPointerException.
     */
    protected JavaPlugin() {
        name = (String) preparing[0];
        description = (YamlConfiguration) preparing[1];
        loader = (ClassLoader) preparing[2];
        dataFolder = (File) preparing[3];
        logger = standin.Log.logger(name);
    }

    /** Called by the stand-in Server just before it creates a plug-in's main class. */
    public static void prepare(String name, YamlConfiguration description, ClassLoader loader, File dataFolder) {
        preparing = new Object[] {name, description, loader, dataFolder};
    }

    /** Called by the stand-in Server for each command of the plug-in's plugin.yml. */
    public void declare(PluginCommand command) { commands.put(command.getName().toLowerCase(), command); }

    public void onEnable() {}
    public void onDisable() {}

    /**
     * This is public here, while Bukkit's is protected.
     */
    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable(); else onDisable();
    }

    public final String getName() { return name; }
    public final boolean isEnabled() { return enabled; }
    public final File getDataFolder() { return dataFolder; }
    public final Logger getLogger() { return logger; }
    public final Server getServer() { return Bukkit.getServer(); }
    public final YamlConfiguration getDescription() { return description; }

    /** The command of this plug-in's plugin.yml with that name, or null. */
    public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase()); }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) { return null; }

    /** A file of the plug-in's own jar (or class path), or null. */
    public final InputStream getResource(String path) {
        try {
            URL url = loader instanceof URLClassLoader jar ? jar.findResource(path) : loader.getResource(path);
            return url == null ? null : url.openStream();
        } catch (IOException e) {
            return null;
        }
    }

    public void saveResource(String path, boolean replace) {
        File target = new File(dataFolder, path);
        // When the file exists and replace is false, this returns silently, whereas Bukkit logs a
        // warning.
        if (target.exists() && !replace) return;
        try (InputStream in = getResource(path)) {
            if (in == null) throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found");
            target.getParentFile().mkdirs();
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            logger.severe("Could not save " + path + ": " + e);
        }
    }

    public void saveDefaultConfig() {
        if (!new File(dataFolder, "config.yml").exists()) saveResource("config.yml", false);
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /** Reads config.yml of the data folder, with the jar's config.yml as its defaults. */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream defaults = getResource("config.yml");
        if (defaults != null) config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
    }

    public void saveConfig() {
        try {
            getConfig().save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            logger.severe("Could not save config.yml: " + e);
        }
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> main) {
        // The instance is found by searching the loaded plug-ins, and IllegalStateException is
        // thrown if none matches, whereas Bukkit finds it through the class's plug-in class loader
        // and throws IllegalArgumentException for a foreign class.
        return main.cast(Bukkit.getPluginManager().getPlugins().stream().filter(main::isInstance).findFirst()
                .orElseThrow(() -> new IllegalStateException(main + " is not a loaded plug-in")));
    }
}
