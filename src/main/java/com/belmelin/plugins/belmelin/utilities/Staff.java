package com.belmelin.plugins.belmelin.utilities;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.admincommands.AdminGodMode;
import com.belmelin.plugins.belmelin.modcommands.ModCommandBase;
import com.belmelin.plugins.belmelin.toggle.Toggle;
import com.belmelin.plugins.belmelin.utilities.discord.JavaDiscord;

import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.luckperms.api.model.group.Group;
import net.luckperms.api.model.user.User;
import net.luckperms.api.node.matcher.NodeMatcher;
import net.luckperms.api.node.types.InheritanceNode;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Static helpers for staff messaging and LuckPerms group checks. In-game staff messages reach only
 * players who pass Permissions.isStaff and have the MOD_STATUS toggle on.
 */
public class Staff
{
    /**
     * Set only by the callbacks in getGameMods and getAdmins. Each one holds null until its first
     * search completes, and every later result replaces the whole set.
     */
    static volatile Set<UUID> modIDS;
    static volatile Set<UUID> adminIDS;

    /**
     * Sends a message to all staff members with staff alerts enabled. Will also log with standard logger
     * @param msg TextComponent to send
     */
    public static void alert(TextComponent msg)
    {
        // The accept-all predicate sends to every staff member with alerts on. This overload
        // always forwards to Discord.
        alert(msg, (player) -> true);
    }

    public static void alert(TextComponent msg, boolean sendToDiscord)
    {
        alert(msg, (player) -> true, sendToDiscord);
    }

    /**
     * Sends a message to all staff members with staff alerts enabled. Will also log with standard logger
     * @param msg String to be send. Will automatically be converted into Text Component
     */
    public static void alert(String msg)
    {
        alert(new TextComponent(msg));
    }

    public static void alert(String msg, boolean sendToDiscord)
    {
        alert(new TextComponent(msg), sendToDiscord);
    }

    /**
     * The predicate narrows only the in-game recipients. The console log and the Discord staff
     * alert are written for every call, whatever the predicate returns.
     */
    public static void alert(TextComponent msg, Predicate<Player> check)
    {
        // Built once and shared by every recipient, so console, chat and Discord all carry the
        // same "[!] " marker.
        TextComponent prefix = new TextComponent(Chat.RED + "[!] " + Chat.WHITE);
        prefix.addExtra(msg);

        for (Player p: Bukkit.getOnlinePlayers())
        {
            // Checks that the user is staff, has staff alerts turned on, and passes the check
            if (Permissions.isStaff(p))
                if (BelmeLin.getToggleState(p, Toggle.MOD_STATUS))
                    if (check.test(p))
                        p.spigot().sendMessage(prefix);

        }

        //log in regular console
        BelmeLin.getPlugin().getLogger().info(prefix.toPlainText());
        JavaDiscord.staffChatListener.sendDiscordAlert(formatPings(prefix.toPlainText()));
    }

    /**
     * Same as the overload above, except that Discord forwarding is optional. The console line is
     * written in both cases.
     */
    public static void alert(TextComponent msg, Predicate<Player> check, boolean sendToDiscord)
    {
        TextComponent prefix = new TextComponent(Chat.RED + "[!] " + Chat.WHITE);
        prefix.addExtra(msg);

        for (Player p: Bukkit.getOnlinePlayers())
        {
            // Checks that the user is staff, has staff alerts turned on, and passes the check
            if (Permissions.isStaff(p))
                if (BelmeLin.getToggleState(p, Toggle.MOD_STATUS))
                    if (check.test(p))
                        p.spigot().sendMessage(prefix);

        }

        //log in regular console
        BelmeLin.getPlugin().getLogger().info(prefix.toPlainText());
        if (sendToDiscord)
            JavaDiscord.staffChatListener.sendDiscordAlert(formatPings(prefix.toPlainText()));
    }

    /**
     * sends alert to all staff asides from the given player
     * @param sender the player who does not get the alert
     * @param msg the message to send
     */
    public static void alertOthers(CommandSender sender, TextComponent msg)
    {
        // Reference comparison. A console sender never equals a player, so every staff member with
        // alerts on receives it.
        alert(msg, (player -> sender != player));
    }


    public static void alertOthers(CommandSender sender, TextComponent msg, boolean sendToDiscord)
    {
        alert(msg, (player -> sender != player), sendToDiscord);
    }


    public static void alertOthers(CommandSender sender, String msg)
    {
        alert(new TextComponent(msg), (player -> sender !=player));
    }

    public static void alertOthers(CommandSender sender, String msg, boolean sendToDiscord)
    {
        alert(new TextComponent(msg), (player -> sender !=player), sendToDiscord);
    }

    /**
     * No "[!]" prefix here. The Discord copy goes to the staff relay channel, not the alerts
     * channel.
     */
    public static void broadcast(String msg)
    {
        for (Player p: Bukkit.getOnlinePlayers())
        {
            if (Permissions.isStaff(p))
                if (BelmeLin.getToggleState(p, Toggle.MOD_STATUS))
                    p.sendMessage(msg);
        }
        JavaDiscord.staffChatListener.sendDiscordMessage(msg);
    }

    public static void sendToOreWatchChannel(String msg)
    {
        JavaDiscord.staffChatListener.sendToOreWatchChannel(msg);
    }

    public static void sendToStaffAlertchannel(String message)
    {
        JavaDiscord.staffChatListener.sendDiscordAlert(formatPings(message));
    }

    public static void sendToReportchannel(String message)
    {
        JavaDiscord.staffChatListener.sendToReportchannel(message);
    }

    public static void sendToAdminChannel(String message)
    {
        // Adds the same "[!]" marker that alert() puts on messages.
        JavaDiscord.staffChatListener.sendToAdministratorAlertChannel("[!] " +  formatPings(message));
    }

    private static String formatPings(String message)
    {
        if (BelmeLin.getToggleState(Toggle.DISCORD_PINGS))
            return message.replaceAll("<mod>", JavaDiscord.modRole).replaceAll("<admin>", JavaDiscord.adminRole);
        return message.replaceAll("<mod>", "@mod").replaceAll("<admin>", "@admin");
    }

    /**
     * Used to send errors to the player
     * @param sender CommandSender to send error to
     * @param msg Error message to be sent
     */
    public static void error(CommandSender sender, String msg)
    {
        sender.sendMessage(Chat.RED + "Error: " + Chat.RESET + msg);
    }

    public static void broadcastOthers(CommandSender sender, String msg)
    {
        for (Player p: Bukkit.getOnlinePlayers())
        {
            // A player is skipped unless they hold mod command permission, are a shadow mod or
            // admin, or are a chat mod with MOD_STATUS on. The toggle is checked only for chat
            // mods. Nothing is sent to Discord.
            if (!ModCommandBase.hasPermission(p) && !Permissions.isShadowMod(p) && !Permissions.isAdmin(p))
                if (!Permissions.isChatMod(p) || !BelmeLin.getToggleState(p, Toggle.MOD_STATUS)) continue;

            if(sender != p)
            {
                p.sendMessage(msg);
            }
        }
    }

    public static boolean isChatModerator(UUID uuid)
    {
        // The user must already be loaded in LuckPerms, for example because they are online.
        // getUser does not load data from storage.
        User user = BelmeLin.getLuckPerms().getUserManager().getUser(uuid); // gets the user's data

        // check chatmod group
        Collection<Group> inheritedGroups = user.getInheritedGroups(user.getQueryOptions());
        // Inherited groups include groups reached through other groups, so a group that inherits
        // "chatmod" also matches.
        return (inheritedGroups.stream().anyMatch(g -> g.getName().equals("chatmod")));
    }

    public static boolean isGameModerator(UUID uuid)
    {
        User user = BelmeLin.getLuckPerms().getUserManager().getUser(uuid); // gets the user's data

        // check mod group
        Collection<Group> inheritedGroups = user.getInheritedGroups(user.getQueryOptions());
        return (inheritedGroups.stream().anyMatch(g -> g.getName().equals("mod")));
    }

    public static boolean isAdmin(UUID uuid)
    {
        User user = BelmeLin.getLuckPerms().getUserManager().getUser(uuid); // gets the user's data

        // check admin group
        Collection<Group> inheritedGroups = user.getInheritedGroups(user.getQueryOptions());
        return (inheritedGroups.stream().anyMatch(g -> g.getName().equals("admin")));
    }

    public static boolean inGodMode(Player p)
    {
        // True only while the player's UUID is a key in AdminGodMode.godModePlayers.
        return AdminGodMode.godModePlayers.containsKey(p.getUniqueId());
    }

    // The search completes asynchronously, so this returns the result cached by an earlier call
    public static Set<UUID> getGameMods()
    {
        Group mods = BelmeLin.getLuckPerms().getGroupManager().getGroup("mod");

        // Throws NullPointerException if no "mod" group exists. The search covers stored users,
        // including offline ones.
        NodeMatcher<InheritanceNode> matcher = NodeMatcher.key(InheritanceNode.builder(Objects.requireNonNull(mods)).build());
        BelmeLin.getLuckPerms().getUserManager().searchAll(matcher)
                .thenAccept(map -> modIDS = map.keySet());

        return modIDS;
    }

    // The search completes asynchronously, so this returns the result cached by an earlier call
    public static Set<UUID> getAdmins()
    {
        Group admins = BelmeLin.getLuckPerms().getGroupManager().getGroup("admin");

        NodeMatcher<InheritanceNode> matcher = NodeMatcher.key(InheritanceNode.builder(Objects.requireNonNull(admins)).build());
        BelmeLin.getLuckPerms().getUserManager().searchAll(matcher)
                .thenAccept(map -> adminIDS = map.keySet());

        return adminIDS;
    }

    public static Set<Player> getOnlineAdmins()
    {
        // Each call goes through isAdmin, which relies on online players being loaded in
        // LuckPerms.
        return Bukkit.getOnlinePlayers().stream()
                .filter(p -> Staff.isAdmin(p.getUniqueId()))
                .collect(Collectors.toSet());
    }
}
