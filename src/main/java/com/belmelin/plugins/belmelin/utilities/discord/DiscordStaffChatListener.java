/*
 * Bridges the staff Discord channels and the game through DiscordSRV. The ready event looks up
 * each channel by its DiscordSRV game-channel name; until then the channel fields are unset.
 * Messages posted in the staff relay channel are cancelled so DiscordSRV does not broadcast them.
 * They are then shown only to staff with MOD_STATUS on, on the server thread, unless they are the
 * "new" command, which is answered instead. Messages in the other looked-up channels are simply
 * cancelled. "playerlist" gets an added reply listing vanished players. The outbound methods each
 * post to one fixed channel from an asynchronous task.
 */
package com.belmelin.plugins.belmelin.utilities.discord;

import com.belmelin.plugins.belmelin.BelmeLin;
import com.belmelin.plugins.belmelin.toggle.Toggle;
import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Permissions;
import com.belmelin.plugins.belmelin.utilities.TimeUtils;

import github.scarsz.discordsrv.DiscordSRV;
import github.scarsz.discordsrv.api.ListenerPriority;
import github.scarsz.discordsrv.api.Subscribe;
import github.scarsz.discordsrv.api.events.DiscordGuildMessagePostProcessEvent;
import github.scarsz.discordsrv.api.events.DiscordGuildMessageReceivedEvent;
import github.scarsz.discordsrv.api.events.DiscordReadyEvent;
import github.scarsz.discordsrv.dependencies.commons.lang3.StringUtils;
import github.scarsz.discordsrv.dependencies.jda.api.entities.TextChannel;
import github.scarsz.discordsrv.hooks.VaultHook;
import github.scarsz.discordsrv.hooks.world.MultiverseCoreHook;
import github.scarsz.discordsrv.util.DiscordUtil;
import github.scarsz.discordsrv.util.LangUtil;
import github.scarsz.discordsrv.util.PlayerUtil;
import github.scarsz.discordsrv.util.WebhookUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.Nullable;

public class DiscordStaffChatListener
{
    /**
     * Two-way channel: Discord messages here reach staff in game, and sendDiscordMessage posts
     * here.
     */
    private TextChannel staffRelay;
    private TextChannel staffAlerts;
    private TextChannel adminAlerts;
    private TextChannel staffActions;
    private TextChannel oreWatch;
    private TextChannel reportChannel;
    // Channels whose messages are not relayed into the game chat
    private final List<TextChannel> doNotBroadcast = new ArrayList<>();

    @Subscribe
    public void discordReadyEvent(DiscordReadyEvent event)
    {
        // Each name must match a game-channel key in DiscordSRV's channel configuration for its
        // lookup to find a channel.
        this.staffRelay = DiscordSRV.getPlugin().getDestinationTextChannelForGameChannelName("staff-chat");
        this.staffAlerts = DiscordSRV.getPlugin().getDestinationTextChannelForGameChannelName("staff-alerts");
        this.staffActions = DiscordSRV.getPlugin().getDestinationTextChannelForGameChannelName("staff-actions");
        this.oreWatch = DiscordSRV.getPlugin().getDestinationTextChannelForGameChannelName("ore-watch");
        this.adminAlerts = DiscordSRV.getPlugin().getDestinationTextChannelForGameChannelName("admin-alerts");
        this.reportChannel = DiscordSRV.getPlugin().getDestinationTextChannelForGameChannelName("game-reports");

        // If the ready event fires again the list gains duplicates, which does not change the
        // result of contains.
        this.doNotBroadcast.add(staffAlerts);
        this.doNotBroadcast.add(staffActions);
        this.doNotBroadcast.add(oreWatch);
        this.doNotBroadcast.add(adminAlerts);
        this.doNotBroadcast.add(reportChannel);
    }


    @Subscribe(priority= ListenerPriority.HIGH)
    public void onDiscordChatProcess(DiscordGuildMessagePostProcessEvent event)
    {
        if (event.getChannel().equals(staffRelay))
        {
            // Cancelling stops DiscordSRV's normal relay of this message to every player; the
            // staff-only relay below replaces it.
            event.setCancelled(true);
            // Runs on the main server thread, where Bukkit player access belongs.
            BelmeLin.getPlugin().getServer().getScheduler().runTask(BelmeLin.getPlugin(), () ->
            {
                // A "new" command is answered and not relayed into the game.
                if (processNewListCommand(event, event.getMessage().getContentStripped())) return;

                // The command check above uses stripped content, while the relayed text uses
                // display content, in which mentions appear as names.
                String message = event.getMessage().getContentDisplay();
                sendGameMessage(Chat.GOLD + "[Discord | Staff] " + Chat.WHITE + event.getMember().getEffectiveName() + ": "
                        + Chat.GOLD + message);
                BelmeLin.getPlugin().getLogger().info(Chat.GOLD + "[Discord | Staff] " + Chat.WHITE + event.getMember().getEffectiveName() + ": "
                        + Chat.GOLD + message);
            });
        }

        // Messages in these channels stay on Discord and never reach the game chat.
        if (this.doNotBroadcast.contains(event.getChannel()))
        {
            event.setCancelled(true);
        }
    }

    @Subscribe(priority= ListenerPriority.HIGH)
    public void onDiscordChatReceived(DiscordGuildMessageReceivedEvent event)
    {
        // The event is not cancelled, so other handling of "playerlist" continues. This only adds
        // a second reply, built on the server thread as the relay above is.
        if (event.getChannel().equals(staffRelay))
            BelmeLin.getPlugin().getServer().getScheduler().runTask(BelmeLin.getPlugin(), () ->
                    processPlayerListCommand(event, event.getMessage().getContentStripped()));
    }


    // Answers "new" with the online players who have played less than six hours
    private boolean processNewListCommand(DiscordGuildMessagePostProcessEvent event, String message)
    {
        // trimToEmpty also turns null into an empty string; matching ignores case, so " NEW "
        // counts as the command.
        if (!StringUtils.trimToEmpty(message).equalsIgnoreCase("new")) return false;

        // Works on a copy of the online players, keeping those with under six whole hours played.
        Collection<Player> newPlayers = new ArrayList<>(Bukkit.getOnlinePlayers()).stream().filter(TimeUtils::playerIsNew).collect(Collectors.toList());

        if (newPlayers.size() == 0) {
            // The configured expiration is multiplied by 1000 here, while the list reply below
            // passes 0.
            DiscordUtil.sendMessage(event.getChannel(), "No new players", DiscordSRV.config().getInt("DiscordChatChannelListCommandExpiration") * 1000, true);
        } else {
            String playerListMessage = "";
            // With 3 new players the header is "**New Players (3):**", followed by the opening of
            // a code block.
            playerListMessage += "**New Players (%playercount%):**".replace("%playercount%", "" + newPlayers.size());
            playerListMessage += "\n```\n";
            StringJoiner players = new StringJoiner(LangUtil.Message.PLAYER_LIST_COMMAND_ALL_PLAYERS_SEPARATOR.toString());
            for (Player player : newPlayers) {
                // Capitalises the group, so "mod" becomes "Mod"; a blank group is left as it is.
                String userPrimaryGroup = VaultHook.getPrimaryGroup(player);
                boolean hasGoodGroup = StringUtils.isNotBlank(userPrimaryGroup);
                if (hasGoodGroup)
                    userPrimaryGroup = userPrimaryGroup.substring(0, 1).toUpperCase() + userPrimaryGroup.substring(1);

                // Fills DiscordSRV's configured player-list line template, with names stripped
                // before sending.
                String playerFormat = LangUtil.Message.PLAYER_LIST_COMMAND_PLAYER.toString()
                        .replace("%username%", DiscordUtil.strip(player.getName()))
                        .replace("%displayname%", DiscordUtil.strip(player.getDisplayName()))
                        .replace("%primarygroup%", userPrimaryGroup)
                        .replace("%world%", player.getWorld().getName())
                        .replace("%worldalias%", DiscordUtil.strip(MultiverseCoreHook.getWorldAlias(player.getWorld().getName())));
                players.add(playerFormat);
            }
            playerListMessage += players.toString();

            // Keeps the reply within Discord's 2000-character limit: cutting to 1993 characters
            // plus "..." gives 1996, and the 4-character closing "\n```" brings it to 2000.
            if (playerListMessage.length() > 1996) playerListMessage = playerListMessage.substring(0, 1993) + "...";

            playerListMessage += "\n```";

            DiscordUtil.sendMessage(event.getChannel(), playerListMessage, 0, true);
        }
        return true;
    }

    // Adds the vanished players to the answer to "playerlist"
    private void processPlayerListCommand(DiscordGuildMessageReceivedEvent event, String message) {
        // Only the exact word "playerlist" triggers this, with case ignored and surrounding
        // whitespace trimmed.
        if (!StringUtils.trimToEmpty(message).equalsIgnoreCase("playerlist")) return;

        Collection<Player> vanishedPlayers = new ArrayList<>(Bukkit.getOnlinePlayers());

        // Keeps only players that DiscordSRV reports as vanished.
        vanishedPlayers = vanishedPlayers.stream().filter(player -> PlayerUtil.isVanished(player)).collect(Collectors.toList());

        if (vanishedPlayers.size() == 0) {
            // With nobody vanished, no extra reply is sent.
            return;
        } else {
            String playerListMessage = "";
            playerListMessage += "**Vanished players (%playercount%):**".replace("%playercount%", "" + vanishedPlayers.size());
            playerListMessage += "\n```\n";
            StringJoiner players = new StringJoiner(LangUtil.Message.PLAYER_LIST_COMMAND_ALL_PLAYERS_SEPARATOR.toString());
            for (Player player : vanishedPlayers) {
                String userPrimaryGroup = VaultHook.getPrimaryGroup(player);
                boolean hasGoodGroup = StringUtils.isNotBlank(userPrimaryGroup);
                if (hasGoodGroup)
                    userPrimaryGroup = userPrimaryGroup.substring(0, 1).toUpperCase() + userPrimaryGroup.substring(1);

                String playerFormat = LangUtil.Message.PLAYER_LIST_COMMAND_PLAYER.toString()
                        .replace("%username%", DiscordUtil.strip(player.getName()))
                        .replace("%displayname%", DiscordUtil.strip(player.getDisplayName()))
                        .replace("%primarygroup%", userPrimaryGroup)
                        .replace("%world%", player.getWorld().getName())
                        .replace("%worldalias%", DiscordUtil.strip(MultiverseCoreHook.getWorldAlias(player.getWorld().getName())));
                players.add(playerFormat);
            }
            playerListMessage += players.toString();

            if (playerListMessage.length() > 1996) {
                playerListMessage = playerListMessage.substring(0, 1993) + "...";
            }

            playerListMessage += "\n```";

            DiscordUtil.sendMessage(event.getChannel(), playerListMessage, 0, true);
        }
    }

    /**
     * Uses the same staff and MOD_STATUS filter as Staff.broadcast.
     */
    public void sendGameMessage(String message)
    {
        for (Player p: Bukkit.getOnlinePlayers())
        {
            if (Permissions.isStaff(p))
                if (BelmeLin.getToggleState(p, Toggle.MOD_STATUS))
                    p.sendMessage(message);
        }
    }

    public void sendToOreWatchChannel(String message)
    {
        // Posting on an asynchronous task keeps the server thread from waiting on Discord.
        BelmeLin.getPlugin().getServer().getScheduler().runTaskAsynchronously(BelmeLin.getPlugin(), () ->
                DiscordUtil.sendMessage(this.oreWatch, message));
    }

    public void sendDiscordMessage(String message)
    {
        // Names are turned into mentions against the main guild on the caller's thread, before the
        // asynchronous send.
        String mentionsMessage = DiscordUtil.convertMentionsFromNames(message, DiscordSRV.getPlugin().getMainGuild());

        BelmeLin.getPlugin().getServer().getScheduler().runTaskAsynchronously(BelmeLin.getPlugin(), () ->
                DiscordUtil.sendMessage(this.staffRelay, mentionsMessage));
    }

    public void sendDiscordAlert(String message)
    {
        BelmeLin.getPlugin().getServer().getScheduler().runTaskAsynchronously(BelmeLin.getPlugin(), () ->
                DiscordUtil.sendMessage(this.staffAlerts, message));
    }

    public void sendToReportchannel(String message)
    {
        BelmeLin.getPlugin().getServer().getScheduler().runTaskAsynchronously(BelmeLin.getPlugin(), () ->
                DiscordUtil.sendMessage(this.reportChannel, message));
    }

    public void sendToAdministratorAlertChannel(String message)
    {
        BelmeLin.getPlugin().getServer().getScheduler().runTaskAsynchronously(BelmeLin.getPlugin(), () ->
                DiscordUtil.sendMessage(this.adminAlerts, message));
    }

    /**
     * A null or non-player sender falls through to a plain message; a player sender is posted
     * through DiscordSRV's webhook delivery for that player.
     */
    public void logModAction(@Nullable CommandSender sender, String action)
    {
        BelmeLin.getPlugin().getServer().getScheduler().runTaskAsynchronously(BelmeLin.getPlugin(), () ->
        {
            if (sender instanceof Player)
                WebhookUtil.deliverMessage(this.staffActions, (Player) sender, action);
            else
                DiscordUtil.sendMessage(this.staffActions, action);
        });
    }
}
