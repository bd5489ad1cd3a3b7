/* Stand-in for the TPS meter plug-in's API (spark): a measured value, polled over a window. */
package me.lucko.spark.api.statistic.types;

import me.lucko.spark.api.statistic.StatisticWindow;

public interface DoubleStatistic<W extends StatisticWindow> {
    double poll(W window);
}
