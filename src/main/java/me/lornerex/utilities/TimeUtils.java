/*
 * Formats a millisecond duration as short text: "0" for zero or less, seconds under a minute,
 * minutes under an hour, and hours with minutes beyond that.
 */
package me.lornerex.utilities;

import java.util.concurrent.TimeUnit;

public class TimeUtils {
	public static long TEN_MINUTES = TimeUnit.MINUTES.toMillis(10), FIVE_MINUTES = TimeUnit.MINUTES.toMillis(5), ONE_MINUTE = TimeUnit.MINUTES.toMillis(1);

	public static String timeToString(long millis) {
		long hours = TimeUnit.MILLISECONDS.toHours(millis);
		long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1);
		
		if(millis <= 0) return "0";
		
		if(millis < ONE_MINUTE) return getSeconds(millis) + "s";
		if(millis < TimeUnit.SECONDS.toMillis(1)) return (millis/1000) + "s";
		
		// Under an hour, a 59-minute remainder reads as "1 hour": 3,599,000 ms gives "1 hour",
		// while 3,723,000 ms gives "1h 2m".
		if(hours < 1 && minutes == 59) return "1 hour";
		if(hours < 1) return getMinutes(millis) + "m";
		
		return String.format("%dh %dm", hours, getMinutes(millis));
	}
	
	private static long getMinutes(long millis) {
		return TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1);
    }
	
	private static long getSeconds(long millis) {
		return TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1);
    }
}
