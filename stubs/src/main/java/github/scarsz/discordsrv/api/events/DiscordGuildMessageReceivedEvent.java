/* Stand-in for the Discord bridge's API (DiscordSRV): a message written in a guild channel, as it arrives. */
package github.scarsz.discordsrv.api.events;

import github.scarsz.discordsrv.dependencies.jda.api.entities.Message;
import github.scarsz.discordsrv.dependencies.jda.api.entities.TextChannel;

public class DiscordGuildMessageReceivedEvent {
    private final TextChannel channel;
    private final Message message;

    public DiscordGuildMessageReceivedEvent(TextChannel channel, Message message) {
        this.channel = channel;
        this.message = message;
    }

    public TextChannel getChannel() { return channel; }
    public Message getMessage() { return message; }
}
