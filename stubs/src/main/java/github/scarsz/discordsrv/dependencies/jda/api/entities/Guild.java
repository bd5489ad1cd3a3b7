/* Stand-in for the Discord library's guild (JDA, bundled by DiscordSRV): its members by id, each made the first time it is named. */
package github.scarsz.discordsrv.dependencies.jda.api.entities;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Guild {
    private final Map<String, Member> members = new ConcurrentHashMap<>();

    public Member getMemberById(String id) { return members.computeIfAbsent(id, Member::new); }

    public Collection<Member> getMembers() { return members.values(); }
}
