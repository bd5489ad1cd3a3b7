/* Stand-in for the Discord library's message (JDA, bundled by DiscordSRV): its text as written, shown and stripped. */
package github.scarsz.discordsrv.dependencies.jda.api.entities;

public class Message {
    private final String raw;

    public Message(String raw) { this.raw = raw; }

    /** Mentions (<@id>) shown as @name; a member's name is its id here. */
    public String getContentDisplay() { return raw.replaceAll("<@!?([^>&]+)>", "@$1"); }

    /** The shown text without its markdown. */
    public String getContentStripped() { return getContentDisplay().replaceAll("[*_~`|]", ""); }
}
