/* Stand-in for the TPS meter plug-in's API (spark): the windows a statistic is polled over. */
package me.lucko.spark.api.statistic;

public interface StatisticWindow {
    int seconds();

    enum TicksPerSecond implements StatisticWindow {
        SECONDS_5(5), SECONDS_10(10), MINUTES_1(60), MINUTES_5(300), MINUTES_15(900);

        private final int seconds;

        TicksPerSecond(int seconds) { this.seconds = seconds; }

        @Override public int seconds() { return seconds; }
    }
}
