/* Stand-in for the Discord library's user (JDA, bundled by DiscordSRV): its id; keeps the direct messages sent to it. */
package github.scarsz.discordsrv.dependencies.jda.api.entities;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class User {
    private final String id;
    /** The direct messages sent to this user, oldest first. */
    public final List<String> messages = new CopyOnWriteArrayList<>();

    public User(String id) { this.id = id; }

    public String getId() { return id; }
}
