/* Part of the game server stand-in: the console sender (ConsoleCommandSender). It has every permission; its messages print as they are, colour codes stripped. */
package standin;

import net.kyori.adventure.text.Component;

import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;

public class ConsoleSender implements ConsoleCommandSender {
    public void sendMessage(String message) { System.out.println(ChatColor.stripColor(message)); }
    public void sendMessage(Component message) { sendMessage(standin.Log.plain(message)); }
    public String getName() { return "CONSOLE"; }
    public boolean hasPermission(String permission) { return true; }
    public boolean isOp() { return true; }
}
