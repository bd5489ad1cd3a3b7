/*
 * Sets each chat message's format to show the sender's prefix, name and suffix before the message.
 */
package com.belmelin.plugins.belmelin.listeners;

import com.belmelin.plugins.belmelin.utilities.Chat;
import com.belmelin.plugins.belmelin.utilities.Utils;

import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatPrefixListener {

    public static void chat(AsyncPlayerChatEvent e) {

        String prefix = Utils.getPlayerPrefix(e.getPlayer());
        String suffix = Utils.getPlayerSuffix(e.getPlayer());
        String format;

        // A null prefix or suffix becomes empty text; the first %s is filled with the sender's
        // display name and the second with the message.
        format = (prefix != null ? prefix : "") + Chat.RESET + "%s" + (suffix != null ? suffix : "") + Chat.RESET + ": %s";

        e.setFormat(format);

    }

}
