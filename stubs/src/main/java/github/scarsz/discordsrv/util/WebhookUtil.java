/* Stand-in for the Discord bridge's webhook posts (DiscordSRV): a message posted under a player's name. */
package github.scarsz.discordsrv.util;

import github.scarsz.discordsrv.dependencies.jda.api.entities.TextChannel;

import org.bukkit.entity.Player;

public class WebhookUtil {
    public static void deliverMessage(TextChannel channel, Player player, String message) {
        DiscordUtil.sendMessage(channel, player.getName() + ": " + message);
    }
}
