/*
 * Tests TimerManager against Robolectric's shadow clock, which update advances before each
 * TimerManager.update call. _mRecord logs each firing as the timer's name and its remaining count.
 * The tests cover when a timer fires, replacing a timer by name, and handlers that remove and add
 * timers while timers fire.
 */
package com.Velnenor.plugins.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Robolectric only for its clock, which it gives TimerManager once that package is instrumented. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.Velnenor.plugins.utils")
public class TimerManagerTest {
	private final TimerManager _mTimers = new TimerManager();
	private final List<String> _mFired = new ArrayList<>();
	/**
	 * A 3-count timer logs "t2" the first time it fires, then "t1" and "t0".
	 */
	private final ITimerTaskHandle _mRecord = data -> _mFired.add(data.getName() + data.getCurrentCount());

	private int update(long ms) {
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		return _mTimers.update();
	}

	@Test
	public void aTimerFiresOneIntervalAfterItIsAddedAtMostOncePerUpdateCountingDownToZero() {
		_mTimers.addTimer("t", _mRecord, 3, 100);
		// update answers the milliseconds since the previous call, as both 99 and 350 show.
		assertEquals(99, update(99));
		assertEquals(List.of(), _mFired);
		update(1);
		assertEquals(List.of("t2"), _mFired);
		// At 450 ms the missed firings at 200, 300 and 400 are not made up: the timer fires once,
		// and the next firing comes at 500 on the 100 ms grid, as the 49 and 1 ms steps that
		// follow show.
		assertEquals(350, update(350));
		assertEquals(List.of("t2", "t1"), _mFired);
		update(49);
		assertEquals(2, _mFired.size());
		update(1);
		assertEquals(List.of("t2", "t1", "t0"), _mFired);
		// Once the count reaches zero, the timer fires no more.
		update(1000);
		assertEquals(3, _mFired.size());
	}

	@Test
	public void addingAnActiveNameAgainReplacesThatTimer() {
		_mTimers.addTimer("r", _mRecord, 5, 100);
		update(60);
		// Re-added at 60 ms with a count of 1, the timer fires once at 160 (60 + 100) and logs r0;
		// the 5-count timer never fires.
		_mTimers.addTimer("r", _mRecord, 1, 100);
		update(60);
		update(40);
		update(1000);
		assertEquals(List.of("r0"), _mFired);
	}

	@Test
	public void handlersMayRemoveAndAddTimersWhileTimersFire() {
		// Whichever fires first removes the other and adds its own name again with interval 1.
		ITimerTaskHandle swap = data -> {
			_mRecord.onTimerHandle(data);
			_mTimers.removeTime(data.getName().equals("a") ? "b" : "a");
			_mTimers.addTimer(data.getName(), _mRecord, 1, 1);
		};
		_mTimers.addTimer("a", swap, 1, 100);
		_mTimers.addTimer("b", swap, 1, 100);
		// Both timers are due at 100 ms, yet only one logs, because it removes the other before
		// that one fires.
		update(100);
		assertEquals(1, _mFired.size());
		update(1);
		// The re-added timer fires at 101 ms under the same name, so both entries are equal,
		// either a0 or b0.
		update(1000);
		assertEquals(2, _mFired.size());
		assertEquals(_mFired.get(0), _mFired.get(1));
	}
}
