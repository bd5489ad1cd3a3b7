/* Stand-in for the game server's CommandSender (Bukkit/Paper API): who runs a command and gets messages back. */
package org.bukkit.command;

import net.kyori.adventure.text.Component;

public interface CommandSender {
    void sendMessage(String message);
    void sendMessage(Component message);
    String getName();
    boolean hasPermission(String permission);
    boolean isOp();

    default void sendMessage(String... messages) {
        for (String message : messages) sendMessage(message);
    }
}
