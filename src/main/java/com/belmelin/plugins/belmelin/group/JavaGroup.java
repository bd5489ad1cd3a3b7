package com.belmelin.plugins.belmelin.group;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.GroupSubCommand;
import com.belmelin.plugins.belmelin.group.commands.GroupLeaderboardCommand;
import com.belmelin.plugins.belmelin.group.commands.GroupPointsBankCommand;
import com.belmelin.plugins.belmelin.group.commands.UpgradeToGuildCommand;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Routes "/group <sub>" to its subcommands and keeps the groups in groups.yml, one top-level key
 * per group name holding points, members (UUID strings), isGuild and becameGuild. No command
 * creates or joins a group: membership is edited in the file.
 */
public class JavaGroup implements CommandExecutor, TabCompleter {

    private static File file;
    private static YamlConfiguration yml;
    /**
     * Rebuilt from the yml on load and after every save; replaced whole, so the leaderboard's
     * refresh never reads a list being filled.
     */
    private static List<Group> groups = new ArrayList<>();
    /**
     * Players whose chat goes to their group. Nothing in the plug-in adds to it yet.
     */
    private static final Set<UUID> groupChat = new HashSet<>();
    private final List<GroupSubCommand> commands = new ArrayList<>();
    private final GuildLeaderboard leaderboard;

    public JavaGroup() {
        file = new File(BelmeLin.getPlugin().getDataFolder(), "groups.yml");
        yml = YamlConfiguration.loadConfiguration(file);
        rebuildGroups();
        BelmeLin.getPlugin().getCommand("group").setExecutor(this);

        commands.add(new GroupLeaderboardCommand(this));
        commands.add(new GroupPointsBankCommand(this));
        commands.add(new UpgradeToGuildCommand(this));
        // Built after the groups are read, since its first refresh runs at once.
        leaderboard = new GuildLeaderboard(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can use that command.");
            return true;
        }

        // No argument or an unknown subcommand: false makes Bukkit send the usage.
        if (args.length == 0) return false;

        for (GroupSubCommand sub : commands) {
            if (sub.getName().equalsIgnoreCase(args[0])) {
                // The whole array is passed on, so subcommands read their arguments from args[1].
                if (player.hasPermission(sub.permission())) sub.execute(player, args);
                else fail(player, "You don't have permission to do that.");
                return true;
            }
        }
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> results = new ArrayList<>();
        for (GroupSubCommand sub : commands) {
            if (!sub.shouldAutoComplete() || !sender.hasPermission(sub.permission())) continue;
            if (args.length == 1 && sub.getName().startsWith(args[0].toLowerCase())) results.add(sub.getName());
            if (args.length > 1 && sub.getName().equalsIgnoreCase(args[0])) return sub.onTabComplete(sender, command, alias, args);
        }
        return results;
    }

    private static void rebuildGroups() {
        groups = yml.getKeys(false).stream().map(name -> new Group(yml.getConfigurationSection(name))).toList();
    }

    public static Group getPlayerGroup(UUID uuid) {
        return groups.stream().filter(group -> group.hasMember(uuid)).findFirst().orElse(null);
    }

    public static String getPlayerGroupName(UUID uuid) {
        Group group = getPlayerGroup(uuid);
        return group == null ? null : group.name();
    }

    public static boolean playerInGroup(UUID uuid) {
        return getPlayerGroup(uuid) != null;
    }

    public static boolean groupChatEnabled(Player p) {
        return groupChat.contains(p.getUniqueId());
    }

    public GuildLeaderboard leaderboard() {
        return leaderboard;
    }

    public void message(Player player, String message) {
        player.sendMessage(Chat.AQUA + "[Group] " + Chat.RESET + message);
    }

    public void fail(Player player, String message) {
        player.sendMessage(Chat.RED + "[Group] " + Chat.RESET + message);
    }

    /**
     * Adds to the stored balance (a negative amount takes away) and saves.
     */
    public void modifyPoints(Group group, double amount) {
        yml.set(group.name() + ".points", yml.getDouble(group.name() + ".points") + amount);
        save();
    }

    /**
     * Ignores case; null when no group has that name.
     */
    public Group getGroupByName(String name) {
        return groups.stream().filter(group -> group.name().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public List<Group> getGroups() {
        return groups;
    }

    public YamlConfiguration getYml() {
        return yml;
    }

    /**
     * Writes the file and builds new Group objects from it.
     */
    public void save() {
        Utils.saveFile(yml, file);
        rebuildGroups();
    }
}
