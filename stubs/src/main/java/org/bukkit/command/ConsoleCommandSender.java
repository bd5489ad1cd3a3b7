/* Stand-in for the game server's ConsoleCommandSender (Bukkit API): the console as a sender; the stand-in's one is standin.ConsoleSender. */
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {}
