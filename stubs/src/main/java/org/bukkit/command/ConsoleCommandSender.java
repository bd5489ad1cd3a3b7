/* Stand-in for the game server's console sender (Bukkit API): has every permission; its messages print as they are, colour codes stripped. */
package org.bukkit.command;

import net.kyori.adventure.text.Component;

import org.bukkit.ChatColor;

public class ConsoleCommandSender implements CommandSender {
    public void sendMessage(String message) { System.out.println(ChatColor.stripColor(message)); }
    public void sendMessage(Component message) { sendMessage(standin.Log.plain(message)); }
    public String getName() { return "CONSOLE"; }
    public boolean hasPermission(String permission) { return true; }
    public boolean isOp() { return true; }
}
