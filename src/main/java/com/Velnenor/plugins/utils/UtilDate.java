package com.Velnenor.plugins.utils;

import java.util.Calendar;

public class UtilDate {
	/** Today at 00:00:00.000 local time, in ms since the epoch. */
	public static long getTimesmorning() {
		return midnight(System.currentTimeMillis());
	}

	/**
	 * Time elapsed from timestamp to now in the given unit. Only 1 is used: the local calendar
	 * days from the date of timestamp to today.
	 */
	public static long timestampToTime(long timestamp, int unit) {
		// Rounded, so that a day with a DST change still counts as one.
		return Math.round((getTimesmorning() - midnight(timestamp)) / 86400000.0);
	}

	/**
	 * Clears the time of day in the default zone. Yesterday 23:59 and today 00:01 fall on
	 * midnights one day apart, so the result is 1.
	 */
	private static long midnight(long ms) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(ms);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}
}
