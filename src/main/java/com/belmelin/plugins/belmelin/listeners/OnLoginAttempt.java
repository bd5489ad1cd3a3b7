/*
 * Decides each login in a fixed order and stops at the first rule that refuses: bans, the server
 * whitelist, the new-player closure toggle, a pending reboot, then the player cap. Each refusal
 * sets a kick result with a message and alerts staff. Players on the alert-ignore list are still
 * refused for bans but raise no ban alert. VIPs may join a full server.
 */
package com.belmelin.plugins.belmelin.listeners;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.javabot.JavaBot;
import com.belmelin.plugins.belmelin.modcommands.RebootConfirm;
import com.belmelin.plugins.belmelin.toggle.Toggle;
import com.belmelin.plugins.belmelin.utilities.Java;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.Staff;
import com.belmelin.plugins.belmelin.utilities.Utils;

import org.bukkit.BanEntry;
import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.Statistic;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class OnLoginAttempt implements Listener {
    public OnLoginAttempt(BelmeLin belmeLin) {
        belmeLin.getServer().getPluginManager().registerEvents(this, belmeLin);
    }

    @EventHandler
    public void onLogin(PlayerLoginEvent e) {
        Player player = e.getPlayer();
        String name = player.getName();

        if (player.isBanned()) {
            e.setResult(PlayerLoginEvent.Result.KICK_BANNED);

            BanEntry entry = Bukkit.getBanList(BanList.Type.NAME).getBanEntry(player.getName());
            // The source is whoever issued the ban. CONSOLE is reworded only for the permanent-ban
            // alert; the timed-ban alert uses the raw source.
            String bannedBy = entry.getSource();
            if (bannedBy.equals("CONSOLE")) {
                bannedBy = "the console";
            }

            // Permanent ban.
            if (entry.getExpiration() == null) {

                String theMessage = "You are banned! Appeal via the #help channel on Discord.\n"
                        +"https://chat.example/invite";

                // Adds JavaBot's stored reason for this UUID when the ban came from JavaBot; for
                // example "You have been banned for spam" becomes "You were banned for spam".
                if (bannedBy.equalsIgnoreCase("JavaBot")
                        && JavaBot.banMessages != null && ! JavaBot.banMessages.isEmpty()
                        && JavaBot.banMessages.get(player.getUniqueId()) != null) {
                    theMessage += "\n\n" + JavaBot.banMessages.get(player.getUniqueId()).replace("have been", "were");
                }

                // disallow keeps the KICK_BANNED result set above and attaches the appeal text.
                e.disallow(e.getResult(), theMessage);

                if (Utils.playerInAlertIgnoreList(player)) return;

                Staff.alert(entry.getTarget() + " tried to join but was banned by " + bannedBy + " for " + entry.getReason() + ".");

                return;
            }

            // A non-null expiration means a timed ban, so the message gives the formatted unban
            // date.
            String expires = Utils.formatDate(entry.getExpiration());

            String theMessage = "You are banned!\n" +
                    "You will be unbanned on " + expires + ".";

            e.disallow(e.getResult(), theMessage);

            if (Utils.playerInAlertIgnoreList(player)) return;

            Staff.alert(name + " tried to join but was banned by " + entry.getSource() + " for " + entry.getReason() +
                    ". Unban date: " + expires);

            return;
        }

        // Whitelist refusals are alerted for everyone, without the ignore-list check used for
        // bans.
        if (Bukkit.hasWhitelist() && ! player.isWhitelisted()) {
            Staff.alert(name + " tried to join but isn't whitelisted.");

            e.setResult(PlayerLoginEvent.Result.KICK_WHITELIST);
            e.disallow(e.getResult(), "The server is currently whitelisted.\nCheck Discord for details.");

            return;
        }

        // Applies only to players whose play-time statistic is under 10, which includes anyone
        // joining for the first time.
        if (player.getStatistic(Statistic.PLAY_ONE_MINUTE) < 10) {
            if (BelmeLin.getToggleState(Toggle.NOOB_WHITELIST)) {
                    e.setResult(PlayerLoginEvent.Result.KICK_WHITELIST);
                    e.disallow(e.getResult(), "The server is currently closed to new players.");

                    Staff.alert(name + " tried to join but the server is closed to new players.");

                    return;
                }
            }

        // Staff are exempt; everyone else is refused while the reboot flag is set.
        if (RebootConfirm.rebootInProgress && !Permissions.isStaff(player)) {
            e.setResult(PlayerLoginEvent.Result.KICK_OTHER);
            e.disallow(e.getResult(), "The server is about to restart! Try again in 60 seconds.");

            Staff.alert(name + " tried to join but the server is set to reboot.");

            return;
        }

        // The >= means the cap is reached exactly at the maximum; for example, with a maximum of
        // 50 and 50 players online, the next non-VIP is refused as full.
        if(Bukkit.getOnlinePlayers().size() >= Java.getMaxPlayers()) {
            if (Permissions.isVIP(player)) {
                // allow replaces any full result the server set, so a VIP joins beyond the cap.
                e.allow();
                Staff.alert(name + " bypassed the player cap because they're a VIP.");
            } else {
                e.setResult(PlayerLoginEvent.Result.KICK_FULL);
                e.disallow(e.getResult(), "The server is full!");

                Staff.alert(name + " tried to join but the server is full.");
            }

        }
    }
}
