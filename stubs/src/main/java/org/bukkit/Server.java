/*
 * Stand-in for the game server (Bukkit/Paper API `Server`). One instance runs at a time: it loads the plug-in jars,
 * keeps the players (online, and offline ones in server.yml of its folder), worlds, commands, bans and whitelist,
 * and drives the scheduler by ticks. The methods below the API ones are the stand-in's own controls, used by the
 * console (standin.Console) and by tests.
 */
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;
import java.util.logging.Logger;

import net.kyori.adventure.text.Component;

import org.bukkit.command.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

import standin.Builtins;
import standin.ConsoleSender;
import standin.OtherPlugins;
import standin.Profile;

public class Server {
    private final File folder;
    private final Logger logger = standin.Log.logger(null);
    private final Map<UUID, Profile> profiles = new LinkedHashMap<>();
    private final Map<UUID, Player> online = new LinkedHashMap<>();
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final ConsoleCommandSender console = new ConsoleSender();
    private final BanList nameBans = new BanList();
    private boolean whitelist;
    private int maxPlayers = 20;

    public Server(File folder) {
        this.folder = folder;
        folder.mkdirs();
        for (World.Environment environment : World.Environment.values()) {
            String name = switch (environment) { case NORMAL -> "world"; case NETHER -> "world_nether"; case THE_END -> "world_the_end"; };
            worlds.put(name, new World(name, environment));
        }
        YamlConfiguration state = YamlConfiguration.loadConfiguration(stateFile());
        ConfigurationSection players = state.getConfigurationSection("players");
        if (players != null) {
            for (String key : players.getKeys(false)) {
                profiles.put(UUID.fromString(key), Profile.load(UUID.fromString(key), players.getConfigurationSection(key)));
            }
        }
        ConfigurationSection bans = state.getConfigurationSection("bans");
        if (bans != null) nameBans.load(bans);
        whitelist = state.getBoolean("whitelist");
        maxPlayers = state.getInt("max-players", 20);
    }

    // ---- API ----
    public Logger getLogger() { return logger; }
    public Collection<? extends Player> getOnlinePlayers() { return Collections.unmodifiableCollection(new ArrayList<>(online.values())); }
    public Player getPlayer(UUID uuid) { return online.get(uuid); }
    public Player getPlayerExact(String name) {
        return online.values().stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
    /** The online player whose name is the given one, else the one with the shortest name starting with it. */
    public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        if (exact != null) return exact;
        return online.values().stream().filter(p -> p.getName().toLowerCase().startsWith(name.toLowerCase()))
                .min(Comparator.comparingInt(p -> p.getName().length())).orElse(null);
    }
    public OfflinePlayer getOfflinePlayer(UUID uuid) {
        Player player = online.get(uuid);
        if (player != null) return player;
        return profiles.computeIfAbsent(uuid, id -> new Profile(id, null));
    }
    public OfflinePlayer getOfflinePlayer(String name) {
        Player player = getPlayerExact(name);
        if (player != null) return player;
        return profiles.values().stream().filter(p -> name.equalsIgnoreCase(p.getName())).findFirst()
                .orElseGet(() -> profiles.computeIfAbsent(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()), id -> new Profile(id, name)));
    }
    public OfflinePlayer[] getOfflinePlayers() {
        return profiles.values().stream().filter(Profile::hasPlayedBefore).map(p -> getOfflinePlayer(p.getUniqueId())).toArray(OfflinePlayer[]::new);
    }
    public World getWorld(String name) { return worlds.get(name); }
    public List<World> getWorlds() { return new ArrayList<>(worlds.values()); }
    public BukkitScheduler getScheduler() { return scheduler; }
    public PluginManager getPluginManager() { return pluginManager; }
    public ServicesManager getServicesManager() { return servicesManager; }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public BanList getBanList(BanList.Type type) { return nameBans; }
    public boolean hasWhitelist() { return whitelist; }
    public void setWhitelist(boolean value) { whitelist = value; }
    public int getMaxPlayers() { return maxPlayers; }
    public void setMaxPlayers(int value) { maxPlayers = value; }
    public PluginCommand getPluginCommand(String label) { return commands.get(label.toLowerCase()); }

    public int broadcastMessage(String message) {
        online.values().forEach(p -> p.sendMessage(message));
        console.sendMessage(message);
        return online.size();
    }
    public int broadcast(Component message) {
        online.values().forEach(p -> p.sendMessage(message));
        console.sendMessage(message);
        return online.size();
    }
    public int broadcast(String message, String permission) {
        List<CommandSender> to = new ArrayList<>(online.values());
        to.add(console);
        to.removeIf(s -> !s.hasPermission(permission));
        to.forEach(s -> s.sendMessage(message));
        return to.size();
    }

    /** Runs a plug-in command, else a server command of the stand-ins; anything else is unknown. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ");
        String label = words[0];
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = getPluginCommand(label);
        if (command != null) return command.execute(sender, label, args);
        var builtin = Builtins.COMMANDS.get(label.toLowerCase());
        if (builtin == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        builtin.accept(sender, args);
        return true;
    }

    // ---- the stand-in's own controls ----
    public File getFolder() { return folder; }
    public long currentTick() { return scheduler.currentTick(); }

    /** Reads a plug-in's plugin.yml from the given loader (a jar's or the test class path), declares its commands and creates its main class. */
    public Plugin loadPlugin(ClassLoader loader, URL pluginYml) throws Exception {
        YamlConfiguration description = new YamlConfiguration();
        try (var in = pluginYml.openStream()) {
            description.loadFromString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
        }
        String name = description.getString("name");
        JavaPlugin.prepare(name, description, loader, new File(folder, "plugins/" + name));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main"), true, loader).getDeclaredConstructor().newInstance();
        ConfigurationSection declared = description.getConfigurationSection("commands");
        if (declared != null) {
            for (String label : declared.getKeys(false)) {
                ConfigurationSection section = declared.getConfigurationSection(label);
                PluginCommand command = new PluginCommand(label, plugin, section);
                plugin.declare(command);
                commands.putIfAbsent(label.toLowerCase(), command);
                commands.put(name.toLowerCase() + ":" + label.toLowerCase(), command);
                for (String alias : command.getAliases()) {
                    commands.putIfAbsent(alias.toLowerCase(), command);
                    commands.put(name.toLowerCase() + ":" + alias.toLowerCase(), command);
                }
            }
        }
        pluginManager.add(plugin);
        return plugin;
    }

    /** Loads a plug-in jar through its own class loader, whose parent is the stand-in's. */
    public Plugin loadPlugin(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
        return loadPlugin(loader, loader.findResource("plugin.yml"));
    }

    /** Enables every loaded plug-in in load order, then tells the stand-in plug-ins that all are up. */
    public void enablePlugins() {
        for (Plugin plugin : pluginManager.getPlugins()) {
            logger.info("Enabling " + plugin.getName());
            try {
                ((JavaPlugin) plugin).setEnabled(true);
            } catch (Throwable t) {
                logger.severe("Error occurred while enabling " + plugin.getName() + ": " + t);
                t.printStackTrace(System.out);
            }
        }
        OtherPlugins.ready();
    }

    /** A player logs in (login event, result decided first as the real server does) and, if allowed, joins. */
    public Player join(String name) {
        if (getPlayerExact(name) != null) return getPlayerExact(name);
        Profile profile = (Profile) getOfflinePlayer(name);
        profiles.putIfAbsent(profile.getUniqueId(), profile);
        Player player = new Player(profile, worlds.get("world"));
        PlayerLoginEvent login = new PlayerLoginEvent(player);
        if (nameBans.isBanned(name)) {
            login.disallow(PlayerLoginEvent.Result.KICK_BANNED, "You are banned from this server!\nReason: " + nameBans.getBanEntry(name).getReason());
        } else if (whitelist && !profile.isWhitelisted() && !profile.isOp()) {
            login.disallow(PlayerLoginEvent.Result.KICK_WHITELIST, "You are not whitelisted on this server!");
        } else if (online.size() >= maxPlayers) {
            login.disallow(PlayerLoginEvent.Result.KICK_FULL, "The server is full!");
        }
        pluginManager.callEvent(login);
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            logger.info(name + " was refused: " + login.getKickMessage());
            return null;
        }
        online.put(player.getUniqueId(), player);
        PlayerJoinEvent joinEvent = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
        pluginManager.callEvent(joinEvent);
        profile.touch();
        if (joinEvent.getJoinMessage() != null) broadcastMessage(joinEvent.getJoinMessage());
        save();
        return player;
    }

    /** A player leaves (quit event and its message) or is kicked (reason given; a cancelled kick event keeps the player on). */
    public void quit(Player player, String kickReason) {
        if (!online.containsKey(player.getUniqueId())) return;
        String quitMessage = ChatColor.YELLOW + player.getName() + " left the game";
        if (kickReason != null) {
            PlayerKickEvent kick = new PlayerKickEvent(player, kickReason, quitMessage);
            pluginManager.callEvent(kick);
            if (kick.isCancelled()) return;
            quitMessage = kick.getLeaveMessage();
            logger.info(player.getName() + " was kicked: " + kickReason);
        }
        online.remove(player.getUniqueId());
        PlayerQuitEvent quit = new PlayerQuitEvent(player, quitMessage);
        pluginManager.callEvent(quit);
        player.profile().touch();
        if (quit.getQuitMessage() != null) broadcastMessage(quit.getQuitMessage());
        save();
    }

    /** A player chats: the chat event may cancel or reformat; the line then reaches its recipients and the console. */
    public void chat(Player player, String message) {
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(false, player, message, new LinkedHashSet<>(online.values()));
        pluginManager.callEvent(event);
        if (event.isCancelled()) return;
        String line = String.format(event.getFormat(), player.getDisplayName(), event.getMessage());
        event.getRecipients().forEach(p -> p.sendMessage(line));
        console.sendMessage(line);
    }

    /** A player types a command ("/label args"): the preprocess event may cancel or change it, then it runs. */
    public void playerCommand(Player player, String line) {
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line);
        pluginManager.callEvent(event);
        if (event.isCancelled()) return;
        logger.info(player.getName() + " issued server command: " + event.getMessage());
        dispatchCommand(player, event.getMessage().substring(1));
    }

    /** Runs the scheduler for n ticks and counts play time of online players. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            scheduler.tick();
            Builtins.ticked();
            online.values().forEach(p -> {
                p.incrementStatistic(Statistic.PLAY_ONE_MINUTE);
                p.incrementStatistic(Statistic.TIME_SINCE_DEATH);
            });
        }
    }

    /** Saves the players, bans and settings of the server to server.yml of its folder. */
    public void save() {
        YamlConfiguration state = new YamlConfiguration();
        profiles.values().stream().filter(p -> p.hasPlayedBefore() || p.isOp())
                .forEach(p -> p.save(state.createSection("players." + p.getUniqueId())));
        nameBans.save(state.createSection("bans"));
        state.set("whitelist", whitelist);
        state.set("max-players", maxPlayers);
        try {
            state.save(stateFile());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Disables the plug-ins in reverse order, as `stop` does, and saves. */
    public void shutdown() {
        new ArrayList<>(online.values()).forEach(p -> quit(p, null));
        List<Plugin> plugins = new ArrayList<>(pluginManager.getPlugins());
        Collections.reverse(plugins);
        for (Plugin plugin : plugins) {
            try {
                ((JavaPlugin) plugin).setEnabled(false);
            } catch (Throwable t) {
                t.printStackTrace(System.out);
            }
        }
        scheduler.shutdown();
        save();
    }

    private File stateFile() { return new File(folder, "server.yml"); }

    /** Creates the running server in a folder and installs the stand-ins of the other server plug-ins. */
    public static Server start(File folder) {
        Bukkit.server = new Server(folder);
        Builtins.install();
        OtherPlugins.install();
        return Bukkit.server;
    }
}
