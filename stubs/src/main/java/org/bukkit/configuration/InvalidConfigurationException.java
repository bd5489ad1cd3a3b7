/* Stand-in for the game server's InvalidConfigurationException (Bukkit API). */
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException(String message, Throwable cause) { super(message, cause); }
}
