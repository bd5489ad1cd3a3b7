/* Stand-in for the Discord bridge's helpers (DiscordSRV): sending prints `[discord #<channel>] <text>` (a direct message
   `[discord DM <id>] <text>`) and keeps the text on the channel (user). */
package github.scarsz.discordsrv.util;

import github.scarsz.discordsrv.DiscordSRV;
import github.scarsz.discordsrv.dependencies.jda.api.entities.Guild;
import github.scarsz.discordsrv.dependencies.jda.api.entities.Member;
import github.scarsz.discordsrv.dependencies.jda.api.entities.TextChannel;
import github.scarsz.discordsrv.dependencies.jda.api.entities.User;

import org.bukkit.ChatColor;

public class DiscordUtil {
    /** Nothing is sent to a channel that is not set (null). */
    public static void sendMessage(TextChannel channel, String message) {
        if (channel == null) return;
        String text = strip(message);
        System.out.println("[discord #" + channel.getName() + "] " + text);
        channel.messages.add(text);
    }

    /** The stand-in keeps a sent message; it does not delete it after expiration milliseconds. */
    public static void sendMessage(TextChannel channel, String message, int expiration, boolean editMessage) {
        sendMessage(channel, message);
    }

    public static void privateMessage(User user, String message) {
        String text = strip(message);
        System.out.println("[discord DM " + user.getId() + "] " + text);
        user.messages.add(text);
    }

    public static Member getMemberById(String id) { return DiscordSRV.getPlugin().getMainGuild().getMemberById(id); }

    /** The text without game colour codes. */
    public static String strip(String text) { return ChatColor.stripColor(text); }

    /** Each @name of a guild member becomes a mention (<@id>). */
    public static String convertMentionsFromNames(String message, Guild guild) {
        for (Member member : guild.getMembers())
            message = message.replace("@" + member.getEffectiveName(), "<@" + member.getUser().getId() + ">");
        return message;
    }
}
