/* Stand-in for the Discord bridge's player helpers (DiscordSRV): vanished as the vanish stand-in (`v`) keeps it. */
package github.scarsz.discordsrv.util;

import org.bukkit.entity.Player;

import standin.Vanish;

public class PlayerUtil {
    public static boolean isVanished(Player player) { return Vanish.isVanished(player); }
}
