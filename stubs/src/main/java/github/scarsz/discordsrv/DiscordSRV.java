/* Stand-in for the Discord bridge plug-in (DiscordSRV): one text channel per game-channel name and the main guild, kept in memory;
   standin.OtherPlugins.install creates it. */
package github.scarsz.discordsrv;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import github.scarsz.discordsrv.api.ApiManager;
import github.scarsz.discordsrv.dependencies.jda.api.entities.Guild;
import github.scarsz.discordsrv.dependencies.jda.api.entities.TextChannel;

import org.bukkit.configuration.file.YamlConfiguration;

public class DiscordSRV {
    public static ApiManager api;
    private static DiscordSRV plugin;
    private final Map<String, TextChannel> channels = new ConcurrentHashMap<>();
    private final Guild mainGuild = new Guild();
    private final YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/DiscordSRV/config.yml"));

    public DiscordSRV() {
        plugin = this;
        api = new ApiManager();
    }

    public static DiscordSRV getPlugin() { return plugin; }

    /** The bridge's settings, plugins/DiscordSRV/config.yml. */
    public static YamlConfiguration config() { return plugin.config; }

    public TextChannel getDestinationTextChannelForGameChannelName(String name) {
        // DiscordSRV gives null for a game channel name with no linked channel; this stub instead
        // creates and keeps a new channel for any name.
        return channels.computeIfAbsent(name, TextChannel::new);
    }

    public TextChannel getOptionalTextChannel(String name) { return getDestinationTextChannelForGameChannelName(name); }

    public Guild getMainGuild() { return mainGuild; }
}
