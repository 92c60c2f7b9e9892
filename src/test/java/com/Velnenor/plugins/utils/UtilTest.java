/*
 * Checks UtilDate's local-midnight and day-count helpers, and that UtilMath.str2Byte gives byte
 * fields of exactly the asked length.
 */
package com.Velnenor.plugins.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.time.LocalDate;
import java.time.ZoneId;

public class UtilTest {
	/**
	 * Midnight at the start of that day in the JVM's default zone, as epoch milliseconds.
	 */
	private static long midnight(LocalDate day) {
		return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	@Test
	public void theDailyCheckCountsLocalDaysFromTheInstallDaysMidnight() {
		LocalDate today = LocalDate.now();
		assertEquals(midnight(today), UtilDate.getTimesmorning());
		assertEquals(0, UtilDate.timestampToTime(midnight(today), 1));
		// A midnight three days back counts as 3.
		assertEquals(3, UtilDate.timestampToTime(midnight(today.minusDays(3)), 1));
	}

	@Test
	public void stringFieldsAreExactlyTheirLengthCutOrZeroPadded() {
		assertArrayEquals(new byte[] {'a', 'b', 0, 0}, UtilMath.str2Byte("ab", 4));
		assertArrayEquals(new byte[] {'a', 'b'}, UtilMath.str2Byte("abc", 2));
		// A null string gives a field of all zero bytes.
		assertArrayEquals(new byte[3], UtilMath.str2Byte(null, 3));
	}
}
