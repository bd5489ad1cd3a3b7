/* Stand-in for the game server's Event (Bukkit API): something that happened, passed to the registered handlers. */
package org.bukkit.event;

public abstract class Event {
    private final boolean async;

    protected Event() { this(false); }
    protected Event(boolean async) { this.async = async; }

    public String getEventName() { return getClass().getSimpleName(); }
}
