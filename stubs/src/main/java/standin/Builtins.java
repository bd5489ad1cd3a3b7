/*
 * Part of the game server stand-in: the server's own commands (tps, timings, stop, op), and those that the other
 * server plug-ins' stand-ins put here (see OtherPlugins), run when no plug-in command has the label.
 */
package standin;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public final class Builtins {
    public static final Map<String, BiConsumer<CommandSender, String[]>> COMMANDS = new HashMap<>();
    private static final Deque<Long> ticks = new ArrayDeque<>();
    private static long started;
    /** How long the server has hung in all (see hang), added to the clock the rate is measured by. */
    private static long hung;

    private Builtins() {}

    /** Called by Server.start: the server commands anew. */
    public static void install() {
        COMMANDS.clear();
        ticks.clear();
        COMMANDS.put("tps", (sender, args) -> sender.sendMessage("TPS from last 1m, 5m, 15m: " + tps(60) + ", " + tps(300) + ", " + tps(900)));
        COMMANDS.put("timings", (sender, args) -> sender.sendMessage("Timings " + String.join(" ", args) + ": done"));
        COMMANDS.put("stop", (sender, args) -> Console.stop());
        COMMANDS.put("op", (sender, args) -> {
            Bukkit.getOfflinePlayer(args[0]).setOp(true);
            sender.sendMessage("Made " + args[0] + " a server operator");
        });
    }

    /** Called by the server on each tick, for the measured rate. */
    public static synchronized void ticked() {
        long now = System.nanoTime() + hung;
        if (ticks.isEmpty()) started = now;
        ticks.addLast(now);
        while (now - ticks.peekFirst() > 900_000_000_000L) ticks.removeFirst();
    }

    /** Ticks per second over the last `seconds` seconds (or since the first tick, if shorter), at most 20. */
    public static synchronized double tps(int seconds) {
        long now = System.nanoTime() + hung;
        long window = Math.min(seconds * 1_000_000_000L, now - started);
        long count = ticks.stream().filter(t -> now - t <= window).count();
        double rate = window <= 0 ? 20 : count / (window / 1e9);
        return Math.min(20, Math.round(rate * 100) / 100.0);
    }

    /** Stand-in control (for tests): the server hangs for the given time, as in a lag spike, with no tick meanwhile. */
    public static synchronized void hang(long millis) { hung += millis * 1_000_000L; }
}
