/* Stand-in for the vanish plug-in: its `v` command toggles a player's vanished state and invisibility; the Discord bridge reads the state. */
package standin;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Vanish {
    private static final Set<UUID> vanished = ConcurrentHashMap.newKeySet();

    private Vanish() {}

    public static boolean isVanished(Player player) { return vanished.contains(player.getUniqueId()); }

    static void reset() { vanished.clear(); }

    static void command(CommandSender sender, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can vanish.");
            return;
        }
        boolean vanish = vanished.add(player.getUniqueId());
        if (!vanish) vanished.remove(player.getUniqueId());
        player.setInvisible(vanish);
        player.sendMessage(vanish ? "You are now vanished." : "You are no longer vanished.");
    }
}
