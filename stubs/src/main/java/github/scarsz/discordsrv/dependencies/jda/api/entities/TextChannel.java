/* Stand-in for the Discord library's text channel (JDA, bundled by DiscordSRV): named by its game channel; keeps what the bridge sent to it. */
package github.scarsz.discordsrv.dependencies.jda.api.entities;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TextChannel {
    private final String name;
    /** The texts sent to this channel, oldest first. */
    public final List<String> messages = new CopyOnWriteArrayList<>();

    public TextChannel(String name) { this.name = name; }

    public String getName() { return name; }
}
