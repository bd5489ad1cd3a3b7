/* Stand-in for the Discord bridge's permissions hook (DiscordSRV): a player's primary group, from the permissions plug-in. */
package github.scarsz.discordsrv.hooks;

import net.luckperms.api.LuckPermsProvider;

import org.bukkit.entity.Player;

public class VaultHook {
    public static String getPrimaryGroup(Player player) {
        return LuckPermsProvider.get().getPlayerAdapter(Player.class).getUser(player).getPrimaryGroup();
    }
}
