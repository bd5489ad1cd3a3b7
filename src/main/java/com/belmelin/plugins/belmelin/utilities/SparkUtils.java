/*
 * Reads server ticks per second from the spark API over five windows, from 5 seconds to 15
 * minutes. Each reading is capped at 20 and rounded to two places before it is returned or joined
 * into one text.
 */
package com.belmelin.plugins.belmelin.utilities;

import com.belmelin.plugins.belmelin.BelmeLin;

import me.lucko.spark.api.statistic.StatisticWindow;
import me.lucko.spark.api.statistic.types.DoubleStatistic;

public class SparkUtils {
	
	/**
	 * Fetched once at class initialization, so the spark instance from BelmeLin must exist before
	 * this class is first used.
	 */
	private static DoubleStatistic<StatisticWindow.TicksPerSecond> tps = BelmeLin.getSpark().tps();
	
	public static String tpsAsString() {
		return "TPS from last 5s, 10s, 1m, 5m, 15m:\n" + tpsLast5Secs() + ", " + tpsLast10Secs() + ", " + tpsLastMinute() + ", " + tpsLast5Mins() + ", " + tpsLast15Mins();
	}
	
	private static double round(double tps) {
		return Utils.round(Math.min(tps, 20), 2);
	}
	
	public static double tpsLast5Secs() {
		return round(tps.poll(StatisticWindow.TicksPerSecond.SECONDS_5));
	}
	
	public static double tpsLast10Secs() {
		return round(tps.poll(StatisticWindow.TicksPerSecond.SECONDS_10));
	}
	
	public static double tpsLastMinute() {
		return round(tps.poll(StatisticWindow.TicksPerSecond.MINUTES_1));
	}
	
	public static double tpsLast5Mins() {
		return round(tps.poll(StatisticWindow.TicksPerSecond.MINUTES_5));
	}
	
	public static double tpsLast15Mins() {
		return round(tps.poll(StatisticWindow.TicksPerSecond.MINUTES_15));
	}

}
