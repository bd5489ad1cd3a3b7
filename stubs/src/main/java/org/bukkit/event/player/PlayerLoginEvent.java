/* Stand-in for the game server's PlayerLoginEvent (Bukkit API): a login, with the result the server decided, which listeners may change. */
package org.bukkit.event.player;

import java.net.InetAddress;

import org.bukkit.entity.Player;

public class PlayerLoginEvent extends PlayerEvent {
    public enum Result { ALLOWED, KICK_FULL, KICK_BANNED, KICK_WHITELIST, KICK_OTHER }

    private Result result = Result.ALLOWED;
    private String message = "";

    public PlayerLoginEvent(Player player) { super(player); }

    public Result getResult() { return result; }
    public void setResult(Result result) { this.result = result; }
    public String getKickMessage() { return message; }
    public InetAddress getAddress() { return player.getAddress().getAddress(); }
    public void allow() {
        result = Result.ALLOWED;
        message = "";
    }
    public void disallow(Result result, String message) {
        this.result = result;
        this.message = message;
    }
}
