/* Stand-in for the Discord bridge's message texts (DiscordSRV): the player-list texts. */
package github.scarsz.discordsrv.util;

public class LangUtil {
    public enum Message {
        PLAYER_LIST_COMMAND_PLAYER("%username% (%primarygroup%)"),
        PLAYER_LIST_COMMAND_ALL_PLAYERS_SEPARATOR("\n");

        private final String text;

        Message(String text) { this.text = text; }

        @Override public String toString() { return text; }
    }
}
