/* Stand-in for the Discord bridge's API (DiscordSRV): a guild message about to be relayed into the game; cancelling stops the relay. */
package github.scarsz.discordsrv.api.events;

import github.scarsz.discordsrv.dependencies.jda.api.entities.Member;
import github.scarsz.discordsrv.dependencies.jda.api.entities.Message;
import github.scarsz.discordsrv.dependencies.jda.api.entities.TextChannel;

public class DiscordGuildMessagePostProcessEvent {
    private final TextChannel channel;
    private final Member member;
    private final Message message;
    private boolean cancelled;

    public DiscordGuildMessagePostProcessEvent(TextChannel channel, Member member, Message message) {
        this.channel = channel;
        this.member = member;
        this.message = message;
    }

    public TextChannel getChannel() { return channel; }
    public Member getMember() { return member; }
    public Message getMessage() { return message; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
