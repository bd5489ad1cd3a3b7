/*
 * Stand-in for the game server's BukkitScheduler (Bukkit API), driven by ticks: the server's tick() runs the tasks due.
 * Async tasks run off the main thread, on a worker, when due.
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    /**
     * A single worker runs async tasks one at a time, unlike Bukkit, which runs them in parallel
     * on a pool.
     */
    private final ExecutorService async = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Async task worker");
        thread.setDaemon(true);
        return thread;
    });
    private long tick;
    private int nextId = 1;

    public long currentTick() { return tick; }

    synchronized BukkitTask schedule(Plugin plugin, Runnable work, boolean isAsync, long delay, long period) {
        BukkitTask task = new BukkitTask(nextId++, plugin, work, isAsync, tick + Math.max(delay, 0), period);
        // The task starts on the worker at once instead of waiting for the next tick as in Bukkit.
        if (isAsync && delay <= 0 && period <= 0) {
            async.execute(work);
        } else {
            tasks.add(task);
        }
        return task;
    }

    public BukkitTask runTask(Plugin plugin, Runnable task) { return schedule(plugin, task, false, 0, -1); }
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, false, delay, -1); }
    /** The task is given itself when it runs. */
    public void runTaskLater(Plugin plugin, Consumer<BukkitTask> task, long delay) {
        BukkitTask[] self = new BukkitTask[1];
        self[0] = schedule(plugin, () -> task.accept(self[0]), false, delay, -1);
    }
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return schedule(plugin, task, false, delay, period); }
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return schedule(plugin, task, true, 0, -1); }
    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, true, delay, -1); }
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) { return schedule(plugin, task, true, delay, period); }
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) { return runTaskTimer(plugin, task, delay, period).getTaskId(); }

    public synchronized void cancelTask(int id) { tasks.stream().filter(t -> t.id == id).forEach(BukkitTask::cancel); }

    /** One tick: runs every task due, in the order scheduled; repeating ones come back after their period. */
    public void tick() {
        List<BukkitTask> due;
        synchronized (this) {
            tick++;
            tasks.removeIf(t -> t.cancelled);
            due = tasks.stream().filter(t -> t.due <= tick).toList();
        }
        for (BukkitTask task : due) {
            if (task.cancelled) continue;
            // A period of 0 runs only once here, while Bukkit turns 0 into 1 and repeats the task
            // every tick.
            if (task.period > 0) task.due = tick + task.period; else task.cancelled = true;
            Runnable run = () -> {
                try {
                    task.work.run();
                } catch (Throwable t) {
                    Bukkit.getLogger().warning("Task #" + task.id + " for " + task.owner.getName() + " generated an exception: " + t);
                    t.printStackTrace(System.out);
                }
            };
            if (task.async) async.execute(run); else run.run();
        }
    }

    /** Waits for the async tasks handed to the worker so far (for tests and shutdown). */
    public void awaitAsync() {
        try {
            async.submit(() -> {}).get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void shutdown() { async.shutdown(); }
}
