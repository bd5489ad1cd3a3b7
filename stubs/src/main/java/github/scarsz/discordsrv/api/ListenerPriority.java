/* Stand-in for the Discord bridge's API (DiscordSRV): the order subscribers are called in, first to last. */
package github.scarsz.discordsrv.api;

public enum ListenerPriority { NORMAL, HIGH }
