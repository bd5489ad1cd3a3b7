/* Part of the game server stand-in: the cancelled flag that the cancellable events share. */
package org.bukkit.event;

public abstract class CancellableEvent extends Event implements Cancellable {
    private boolean cancelled;

    protected CancellableEvent() {}
    protected CancellableEvent(boolean async) { super(async); }

    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
