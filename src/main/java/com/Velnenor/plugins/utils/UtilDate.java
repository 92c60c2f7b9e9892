package com.Velnenor.plugins.utils;

public class UtilDate {
	/** Today at 00:00:00.000 local time, in ms since the epoch. */
	public static long getTimesmorning() {
		return 0;
	}

	/** Time elapsed from timestamp to now in the given unit (1 = whole days). */
	public static long timestampToTime(long timestamp, int unit) {
		return 0;
	}
}
