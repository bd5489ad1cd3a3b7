/* Stand-in for the TPS meter plug-in's API (spark): offered as a Bukkit service by standin.OtherPlugins. */
package me.lucko.spark.api;

import me.lucko.spark.api.statistic.StatisticWindow;
import me.lucko.spark.api.statistic.types.DoubleStatistic;

public interface Spark {
    /** The server's ticks per second, polled over a window. */
    DoubleStatistic<StatisticWindow.TicksPerSecond> tps();
}
