/* Stand-in for the Discord library's guild member (JDA, bundled by DiscordSRV): a user in the guild; its name is its id here. */
package github.scarsz.discordsrv.dependencies.jda.api.entities;

public class Member {
    private final User user;

    public Member(String id) { user = new User(id); }

    public User getUser() { return user; }

    public String getEffectiveName() { return user.getId(); }
}
