/* Stand-in for the game server's CommandSender (Bukkit/Paper API): who runs a command and gets messages back. */
package org.bukkit.command;

import net.kyori.adventure.text.Component;
import net.md_5.bungee.api.chat.BaseComponent;

public interface CommandSender {
    void sendMessage(String message);
    void sendMessage(Component message);
    String getName();
    boolean hasPermission(String permission);
    boolean isOp();

    default void sendMessage(String... messages) {
        for (String message : messages) sendMessage(message);
    }
    default Spigot spigot() { return new Spigot(this); }

    /** Stand-in for CommandSender.Spigot: sends chat components as their text. */
    class Spigot {
        private final CommandSender sender;

        Spigot(CommandSender sender) { this.sender = sender; }

        public void sendMessage(BaseComponent... components) { sender.sendMessage(BaseComponent.toLegacyText(components)); }
    }
}
