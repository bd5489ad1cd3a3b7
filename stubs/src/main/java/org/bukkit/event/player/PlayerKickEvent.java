/* Stand-in for the game server's PlayerKickEvent (Bukkit API). */
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Unlike Bukkit's, this is not cancellable and has no setReason or setLeaveMessage.
 */
public class PlayerKickEvent extends PlayerEvent {
    private String reason;
    private String leaveMessage;

    public PlayerKickEvent(Player player, String reason, String leaveMessage) {
        super(player);
        this.reason = reason;
        this.leaveMessage = leaveMessage;
    }

    public String getReason() { return reason; }
    public String getLeaveMessage() { return leaveMessage; }
}
