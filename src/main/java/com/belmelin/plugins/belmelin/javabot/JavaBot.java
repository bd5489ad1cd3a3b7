/*
 * Implements the /javabot staff command and holds the state its subcommands share: a YAML-backed
 * map of monitored block materials to strike values, a list of ignored players, per-player crime
 * lists and stored ban messages. The constructor registers itself as the command's executor, loads
 * the block file, creates JavaBotChat, JavaBotAntiGrief and Strikes, fills the live block map,
 * then registers the subcommands whose names feed tab completion. onCommand routes the first
 * argument to the matching subcommand. Block edits change only the YAML until save writes it and
 * reloads the map. The static ban and broadcast methods spread their effects over later ticks with
 * the Bukkit scheduler.
 */
package com.belmelin.plugins.belmelin.javabot;

import com.belmelin.plugins.belmelin.JBSubCommand;
import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.chatmodcommands.javamute.JavaMute;
import com.belmelin.plugins.belmelin.chatmodcommands.javamute.Mute;
import com.belmelin.plugins.belmelin.javabot.commands.AddBlock;
import com.belmelin.plugins.belmelin.javabot.commands.CheckBlock;
import com.belmelin.plugins.belmelin.javabot.commands.ClearAllStrikes;
import com.belmelin.plugins.belmelin.javabot.commands.ClearStrikes;
import com.belmelin.plugins.belmelin.javabot.commands.GetCrimeList;
import com.belmelin.plugins.belmelin.javabot.commands.IgnorePlayer;
import com.belmelin.plugins.belmelin.javabot.commands.ManualBan;
import com.belmelin.plugins.belmelin.javabot.commands.RemoveBlock;
import com.belmelin.plugins.belmelin.javabot.commands.SetStrikes;
import com.belmelin.plugins.belmelin.javabot.commands.StrikeList;
import com.belmelin.plugins.belmelin.javabot.commands.UnignorePlayer;
import com.belmelin.plugins.belmelin.modcommands.JavaFreeze;
import com.belmelin.plugins.belmelin.modcommands.ModCommandBase;
import com.belmelin.plugins.belmelin.toggle.Toggle;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Staff;
import com.belmelin.plugins.belmelin.utilities.Utils;
import com.belmelin.plugins.belmelin.utilities.discord.JavaDiscord;

import github.scarsz.discordsrv.DiscordSRV;
import github.scarsz.discordsrv.util.DiscordUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

@SuppressWarnings("deprecation")
public class JavaBot extends ModCommandBase implements TabCompleter {
    /**
     * Assigned in the constructor; the static ban and broadcast methods schedule their tasks
     * against it, so a JavaBot must be constructed before any of them is called.
     */
    public static BelmeLin plugin;
    private final File blocksFile;
    private final YamlConfiguration blocksYml;
    /**
     * Live lookup of monitored materials to strike values, static so the static helpers can read
     * it; rebuilt from blocksYml only by reloadBlocksList.
     */
    static ConcurrentHashMap<Material, Integer> blocks = new ConcurrentHashMap<>();
    public ArrayList<UUID> ignored = new ArrayList<>();
    private final List<JBSubCommand> commands = new ArrayList<>();
    private final static String prefix = Chat.GOLD + "[JavaBot]";
    /**
     * Static per-player list of recorded offences; addToCrimeList appends to it and the
     * four-argument ban copies it into the staff log.
     */
    private final static HashMap<UUID, List<TextComponent>> crimeList = new HashMap<>();
    /**
     * Filled only by the four-argument ban, keyed by the banned player's UUID, with the text
     * including colour codes.
     */
    public static Map<UUID, String> banMessages = new HashMap<>();

    @SuppressWarnings("ConstantConditions")
    public JavaBot(BelmeLin main) {
        // The command must be declared by the plugin, otherwise getCommand yields null and this
        // line throws.
        main.getCommand("javabot").setExecutor(this);
        blocksFile = new File(main.getDataFolder(), "monitoredBlocks.yml");
        // A missing file loads as an empty configuration, so a first run starts with no monitored
        // blocks.
        blocksYml = YamlConfiguration.loadConfiguration(blocksFile);
        plugin = main;

        new JavaBotChat(this);
        new JavaBotAntiGrief(this);

        new Strikes();

        reloadBlocksList();

        commands.add(new IgnorePlayer(this));
        commands.add(new UnignorePlayer(this));
        commands.add(new StrikeList(this));
        commands.add(new ClearStrikes(this));
        commands.add(new ManualBan(this));
        commands.add(new AddBlock(this));
        commands.add(new RemoveBlock(this));
        commands.add(new CheckBlock(this));
        commands.add(new SetStrikes(this));
        commands.add(new ClearAllStrikes(this));
        commands.add(new GetCrimeList(this));

        // autocompleteList is a field initializer, which runs before this constructor body, so it
        // already exists here.
        commands.forEach(cmd -> autocompleteList.add(cmd.getName()));
    }

    private void reloadBlocksList() {
        blocks.clear();
        // Clears first, then refills; each key must be an exact Material constant name, as
        // setBlock writes it, or valueOf throws and the reload stops with the map partly filled. A
        // non-integer value reads as 0.
        blocksYml.getKeys(false).forEach(key -> blocks.put(Material.valueOf(key), blocksYml.getInt(key)));
    }

    public boolean onCommand(CommandSender user, Command command, String commandLabel, String[] args) {
        if (!hasPermission(user)) {
            noPermission(user);
            return true;
        }

        if (args.length == 0) {
            displayMenu(user);
            return true;
        }

        // Drops the subcommand name; for a single argument this yields an empty array, not null.
        String[] restOfArgs = Arrays.copyOfRange(args, 1, args.length);

        for (JBSubCommand cmd : commands) {
            // Subcommand names must match exactly, including case. Unknown names get the usage.
            if (cmd.getName().equals(args[0])) {
                cmd.execute(user, restOfArgs);
                return true;
            }
        }

        return false;
    }

    public void addToCrimeList(UUID uuid, TextComponent toAdd) {
        // Creates the list on the first offence, so the add below never sees null.
        crimeList.computeIfAbsent(uuid, x -> new ArrayList<>());
        crimeList.get(uuid).add(toAdd);
    }

    public List<TextComponent> getCrimeList(UUID uuid) {
        // Returns null for a player with no recorded offences, and otherwise the live list itself.
        return crimeList.get(uuid);
    }

    public String strikesToString(UUID uuid) {
        // The display is capped, so a player with 130 strikes shows as 100/100.
        return Chat.GOLD + Math.min(Strikes.getStrikes(uuid), 100) + "/100";
    }

    /**
     * Timeline in ticks: the announcement goes out at 30, the ban, kick and strike reset happen at
     * 80, and with rollback the player's rollback runs at 140 and the fire and lava pass at 300.
     * Freeze release, ban prevention, unmute and the staff log all happen at once.
     */
    public static void ban(final Player p, final String staffReason, final String playerReason, final boolean rollback) {
        final UUID uuid = p.getUniqueId();

        JavaBot.broadcast(p.getName() + ", I am banning you for " + playerReason + ".");

        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // A null expiry makes the name ban permanent.
            Bukkit.getBanList(BanList.Type.NAME).addBan(p.getName(), staffReason, null, "JavaBot");
            String why = "You have been banned by JavaBot." + Chat.RESET + "\nReason: " + Chat.RED + playerReason + Chat.RESET;
            banMessages.put(uuid, why);
            p.kickPlayer("You have been banned by JavaBot for " + playerReason + ".");
            Strikes.resetStrikes(p.getUniqueId());
        }, 80L);

        StringBuilder message = new StringBuilder();

        if (rollback) {
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                String toRollback = p.getName();

                if (staffReason.equalsIgnoreCase("arson")) {
                    // For arson the user list gains #fire, giving for example "co rb
                    // user:Name,#fire t:5m r:100".
                    toRollback = toRollback + ",#fire";
                }

                Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "co rb user:" + toRollback + " t:5m r:100");
                Staff.alert("Rolling back " + Chat.GRAY + p.getName() + Chat.WHITE + " for the last 5 minutes globally...");
                JavaDiscord.staffChatListener.logModAction(null, p.getName() + " has been rolled back for the previous 5 minutes globally.");
            }, 140L);

            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                // Not limited to the player; it undoes changes recorded for #fire and #lava within
                // radius 50 over the last five minutes.
                Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "co rb user:#fire,#lava t:5m r:50");
                Staff.alert("Rolling back #fire and #lava in a wider radius...");
            }, 300L);
        }

        JavaFreeze.release(p);
        Strikes.preventFurtherBans(uuid);
        Mute.unmute(uuid);

        message.append(p.getName()).append(" was banned by JavaBot for ").append(staffReason)
                .append(" at ").append(Utils.copyableLocation(p.getLocation()))
                .append(" in the ").append(Utils.worldToString(p.getWorld())).append(".");

        // Each recorded crime is added to the log as its plain text on its own line.
        if (crimeList.containsKey(uuid) && !crimeList.get(uuid).isEmpty())
            crimeList.get(uuid).forEach(crime -> message.append("\n").append(crime.toPlainText()));

        JavaDiscord.staffChatListener.logModAction(null, message.toString());
    }

    /**
     * Unlike the four-argument form, this bans and resets strikes immediately, delays only the
     * kick to 140 ticks, and stores no ban message. The chat text is logged only when the reason
     * is "using inappropriate language", ignoring case.
     */
    public static void ban(final Player p, final String reason, final String chat) {
        StringBuilder message = new StringBuilder();

        message.append(p.getName()).append(" was banned by JavaBot for ").append(reason)
                .append(" at ").append(Utils.copyableLocation(p.getLocation()))
                .append(" in the ").append(Utils.worldToString(p.getWorld())).append(".");

        if (reason.equalsIgnoreCase("using inappropriate language"))
            message.append("\nMessage: \"").append(chat).append("\"");

        JavaDiscord.staffChatListener.logModAction(null, message.toString());

        JavaBot.broadcast(Chat.WHITE + p.getName() + ", I am banning you for " + reason + ".");

        // The announcement runs at 30 ticks, so it is sent before this kick.
        Bukkit.getScheduler().runTaskLater(plugin, () -> p.kickPlayer("You have been banned for " + reason + "."), 140L);

        Bukkit.getBanList(BanList.Type.NAME).addBan(p.getName(), reason, null, "JavaBot");
        Strikes.resetStrikes(p.getUniqueId());
        Strikes.preventFurtherBans(p.getUniqueId());
        Mute.unmute(p.getUniqueId());
        JavaFreeze.release(p);
    }

    /**
     * Mute state is checked when the task runs 30 ticks later, not at the call. Unmuted players
     * are announced to everyone and to the Discord "global" channel, shadow-muted ones only to
     * themselves and staff, and fully muted ones to no one.
     */
    public static void broadcast(final Player player, final String message) {
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            UUID uuid = player.getUniqueId();

            if (!JavaMute.isShadowMuted(uuid) && !JavaMute.isMuted(uuid)) {
                Bukkit.broadcastMessage(Chat.GOLD + prefix + " " + Chat.RESET + message);
                // The Discord copy uses a » separator instead of the chat colour reset.
                DiscordUtil.sendMessage(DiscordSRV.getPlugin().getOptionalTextChannel("global"), prefix + " \u00bb " + message);
            } else {
                if (JavaMute.isShadowMuted(uuid)) {
                    player.sendMessage(Chat.GOLD + prefix + " " + Chat.RESET + message);
                    Staff.broadcast(Chat.GOLD + prefix + " " + Chat.RESET + message + Chat.GRAY + " (shadow mute)");
                }
            }
        }, 30L);
    }

    public static void broadcast(final String message) {
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            Bukkit.broadcastMessage(prefix + " " + Chat.RESET + message);
            DiscordUtil.sendMessage(DiscordSRV.getPlugin().getOptionalTextChannel("global"), prefix + " \u00bb " + message);
        }, 30L);
    }

    public static void broadcast(final String message, final int delayInSeconds) {
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            Bukkit.broadcastMessage(prefix + " " + Chat.RESET + message);
            // Twenty ticks per second, so 3 seconds becomes 60 ticks; the long multiplier keeps
            // the product from overflowing int.
            DiscordUtil.sendMessage(DiscordSRV.getPlugin().getOptionalTextChannel("global"), prefix + " \u00bb " + message);
        }, delayInSeconds * 20L);
    }

    private void displayMenu(CommandSender user) {
        String arrow = Chat.DARK_GRAY + ">" + Chat.RED + "> " + Chat.RESET;
        user.sendMessage(Chat.menuPrefix + " BelmeLin JavaBot " + Chat.GREEN + "v1.0.2 " + Chat.menuSuffix);
        for (JBSubCommand cmd : commands) {
            user.sendMessage(arrow + Chat.GRAY + cmd.getName() + Chat.RESET + " - " + cmd.description());
        }
        // Reads the shared JAVABOT_AUTOBAN toggle each time the menu is shown.
        user.sendMessage(arrow + "JavaBot's anti-griefing autoban is currently " + enabledOrNot() + ".");
    }

    public boolean ignoringPlayer(UUID uuid) {
        return ignored.contains(uuid);
    }

    public void ignorePlayer(UUID uuid) {
        // Adds without checking for an existing entry, so repeated calls store the UUID more than
        // once, and each unignorePlayer call removes one occurrence.
        ignored.add(uuid);
    }

    public void unignorePlayer(UUID uuid) {
        ignored.remove(uuid);
    }

    public boolean blockIsMonitored(Material material) {
        return blocks.containsKey(material);
    }

    public int getStrikeValue(Material material) {
        // Unboxes the map value, so an unmonitored material throws NullPointerException; call only
        // after blockIsMonitored returns true.
        return blocks.get(material);
    }

    public void setBlock(Material material, int strikes) {
        // Changes only the YAML in memory; the live map and the file stay unchanged until save.
        blocksYml.set(material.name(), strikes);
    }

    public void removeBlock(Material material) {
        // Setting a key to null deletes it from the configuration.
        blocksYml.set(material.name(), null);
    }

    public void error(CommandSender user, String why) {
        user.sendMessage(Chat.RED + "Error: " + Chat.RESET + why);
    }

    public void save(CommandSender sender) {
        try {
            // The reload follows a successful write, so the live map matches the file; if the
            // write fails, the map keeps its old contents and the sender sees the error text.
            blocksYml.save(blocksFile);
            reloadBlocksList();
        } catch (IOException e) {
            sender.sendMessage(Chat.RED + e.getMessage());
        }
    }

    private String enabledOrNot() {
        return BelmeLin.getToggleState(Toggle.JAVABOT_AUTOBAN) ? Chat.GREEN + "Enabled" + Chat.RESET : Chat.RED + "Disabled" + Chat.RESET;
    }

    public List<String> ignoredPlayers() {
        List<String> results = new ArrayList<>();

        // Ignored players who are offline are left out of the result.
        for (UUID uuid : ignored) {
            Player player = Bukkit.getPlayer(uuid);
            // ignored players who are offline have no online Player
            if (player != null)
                results.add(player.getName());
        }

        return results;
    }

    public static List<String> getMonitoredBlocks() {
        ArrayList<String> results = new ArrayList<>();

        // Names come out in the map's iteration order, which is unspecified.
        for (Map.Entry<Material, Integer> entry : blocks.entrySet())
            results.add(entry.getKey().name());

        return results;
    }

    public static List<String> getMaterialsAsList() {
        ArrayList<String> results = new ArrayList<>();

        for (Material m : Material.values())
            results.add(m.name());

        return results;
    }

    List<String> autocompleteList = new ArrayList<>();

    /**
     * Only senior staff get suggestions. A null return makes Bukkit fall back to online player
     * names, which the ban and ignore branches use.
     */
    public List<String> onTabComplete(CommandSender commandSender, Command command, String label, String[] args) {
        List<String> results = new ArrayList<>();

        if (!Permissions.isSeniorStaff(commandSender)) return List.of();

        if (args.length == 1) {
            for (String autocomplete : autocompleteList) {
                // Case-insensitive prefix match on the subcommand name being typed.
                if (autocomplete.toLowerCase().startsWith(args[0].toLowerCase()))
                    results.add(autocomplete);
            }

            return results;
        }

        if (args.length == 2) {
            if (args[0].equalsIgnoreCase("ban")) { // player names
                return null;
            }

            if (args[0].equalsIgnoreCase("ignore")) { // player names
                return null;
            }

            if (args[0].equalsIgnoreCase("unignore")) { // ignored players
                return getResults(args, ignoredPlayers());
            }

            if (args[0].equalsIgnoreCase("addblock")) { // all materials
                return getResults(args, getMaterialsAsList());
            }

            if (args[0].equalsIgnoreCase("removeblock") || args[0].equalsIgnoreCase("checkblock") || args[0].equalsIgnoreCase("setstrikes")) { // monitored blocks
                return getResults(args, getMonitoredBlocks());
            }

            if (args[0].equalsIgnoreCase("strikes") || args[0].equalsIgnoreCase("clearstrikes") || args[0].equalsIgnoreCase("crimelist")) { // players with strikes
                return getResults(args, Strikes.getStrikedPlayerNames());
            }
        }

        return List.of();
    }

    private List<String> getResults(String[] args, List<String> toSearch) {
        List<String> results = new ArrayList<>();

        for (String candidate : toSearch) {
            // Case-insensitive prefix match on the second argument, so "sto" offers "STONE".
            if (candidate.toLowerCase().startsWith(args[1].toLowerCase()))
                results.add(candidate);
        }

        return results;
    }
}
