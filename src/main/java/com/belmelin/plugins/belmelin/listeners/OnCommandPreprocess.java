/*
 * Inspects each command before the server runs it. Every command first goes to the command spy.
 * New players typing /rules are recorded, and muted non-staff are blocked except for a few
 * commands. Only staff go on to the later checks: pardon and timings alerts, saving a return point
 * before /tp, kicking non-admins who target the protected player, and blocking the disallowed
 * list.
 */
package com.belmelin.plugins.belmelin.listeners;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.chatmodcommands.DisplayNewPlayers;
import com.belmelin.plugins.belmelin.chatmodcommands.javamute.JavaMute;
import com.belmelin.plugins.belmelin.modcommands.locationsave.SavedLocation;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Staff;
import com.belmelin.plugins.belmelin.utilities.TimeUtils;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class OnCommandPreprocess implements Listener {

    private final CommandSpy commandSpy;

    public OnCommandPreprocess(BelmeLin plugin) {
        plugin.getServer().getPluginManager().registerEvents(this,plugin);
        commandSpy = new CommandSpy();
    }

    /**
     * Compared with contains against the whole message, so only an exact match such as "/r" on its
     * own passes, not "/r hello".
     */
    private final List<String> allowedMuteCommands = Arrays.asList(
        "/r",
            "/trust",
            "/guard",
            "/ng"
    );

    @EventHandler
    public void onCommandPreprocess(PlayerCommandPreprocessEvent e) {

        Player player = e.getPlayer();
        String command = e.getMessage();

        // The spy runs before any cancelling below, so admins also see commands that end up
        // blocked.
        commandSpy.notify(player, command);

        if (TimeUtils.playerIsNew(player) && command.equalsIgnoreCase("/rules")) {
            DisplayNewPlayers.typedrules.add(player.getUniqueId());
        }

        if (JavaMute.isMuted(player.getUniqueId()) && !Permissions.isStaff(player) && ! allowedMuteCommands.contains(command)) {
            e.setCancelled(true);
            player.sendMessage(Chat.RED + "You are muted. You cannot use that command.");
        }

        // Non-staff stop here, so the protected and disallowed lists below apply only to staff.
        if (!Permissions.isStaff(player))
            return;

        if (command.startsWith("/pardon")) {

            // For example, "/pardon Steve" gives "Steve". The player is looked up offline too,
            // since a banned player cannot be online.
            String pardonedPlayerName = command.replace("/pardon ", "");

            OfflinePlayer unbanned = Bukkit.getOfflinePlayer(pardonedPlayerName);

            if (unbanned == null)
                return;

            // Preprocessing runs before /pardon executes, so the target is still banned at this
            // point; the alert fires only for a name that really is banned.
            if (! unbanned.isBanned())
                return;

            Staff.alertOthers(player, player.getName() + " unbanned " + unbanned.getName(), true);

        }

        if (command.startsWith("/timings on")) {

            Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), "timings on");
            Staff.alert(player.getName() + " initiated a timings report.", true);

            // 3650 ticks is roughly three minutes; then each staff member online runs timings
            // report as themselves.
            Bukkit.getScheduler().runTaskLater(BelmeLin.getPlugin(), () -> {

                for (Player p : Bukkit.getOnlinePlayers()) {
                    if (Permissions.isStaff(p)) {
                        Bukkit.dispatchCommand(p, "timings report");
                    }
                }

            }, 3650L);
        }

        if (command.startsWith("/tp ")) {
            // Saved before the teleport happens, so the point recorded is where the player stood.
            SavedLocation.saveLocation(player, Chat.GREEN + "/tp");
        }

        // Non-admins who try to ban or kick this player are kicked themselves.
        protectedPlayerCommands.forEach(entry -> {
            // Admins pass through untouched. Other staff have the command cancelled and are kicked
            // with a ban-style message, though no ban is issued here.
            if (command.startsWith(entry)) {
                if (! Permissions.isAdmin(player)) {
                    e.setCancelled(true);
                    player.kickPlayer("You have been banned!\nUnban date: Never");
                    Staff.alert(player.getName() + " just tried to do something very silly!");
                }
            }
        });

        disallowedCommands.forEach(entry -> {
            // Prefix matching blocks /kill with any target, and all staff, admins included, get
            // this refusal.
            if (command.startsWith(entry)) {
                    e.setCancelled(true);
                    player.sendMessage(Chat.RED + "For safety, that command is disabled by the BelmeLin plugin.");
            }
        });

    }

    private final List<String> protectedPlayerCommands = Arrays.asList(
            "/ban _SamplePlayer",
            "/minecraft:ban _SamplePlayer",
            "/kick _SamplePlayer",
            "/minecraft:kick _SamplePlayer"
            );

    private final List<String> disallowedCommands = Arrays.asList(
            "/kill",
            "/tp @a",
            "/tp @e"
    );

}
