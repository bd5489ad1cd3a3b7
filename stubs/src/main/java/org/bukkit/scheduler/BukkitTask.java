/* Stand-in for the game server's BukkitTask (Bukkit API): a scheduled task. */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * A class here, unlike Bukkit's BukkitTask interface, and without isSync.
 */
public class BukkitTask {
    final int id;
    final Plugin owner;
    final Runnable work;
    final boolean async;
    final long period;
    long due;
    boolean cancelled;

    BukkitTask(int id, Plugin owner, Runnable work, boolean async, long due, long period) {
        this.id = id;
        this.owner = owner;
        this.work = work;
        this.async = async;
        this.due = due;
        this.period = period;
    }

    public int getTaskId() { return id; }
    public Plugin getOwner() { return owner; }
    public boolean isCancelled() { return cancelled; }
    public void cancel() { cancelled = true; }
}
