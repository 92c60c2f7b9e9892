package com.Velnenor.plugins.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Named timers, fired on the render thread inside {@link #update()}.
 */
public class TimerManager {
	private static TimerManager _mInstance;

	private LinkedHashMap<String, TaskData> _mTimers = new LinkedHashMap<String, TaskData>();
	/**
	 * Counting starts at construction, so the first update measures from the first getInstance.
	 */
	private long _mLastTime = System.currentTimeMillis();

	public static TimerManager getInstance() {
		if (_mInstance == null)
			_mInstance = new TimerManager();
		return _mInstance;
	}

	/**
	 * Fires handle repeatCount times, intervalMs apart, the first time one interval from now; an
	 * active timer of the same name is replaced.
	 */
	public void addTimer(String name, ITimerTaskHandle handle, int repeatCount, int intervalMs) {
		removeTime(name);
		// A repeatCount of 0 or below only removes any timer of that name.
		if (repeatCount > 0)
			_mTimers.put(name, new TaskData(name, handle, repeatCount, intervalMs));
	}

	public void removeTime(String name) {
		// The update pass iterates a copy that may still hold this TaskData, so it is flagged as
		// well.
		TaskData data = _mTimers.remove(name);
		if (data != null)
			data.mRemoved = true;
	}

	/**
	 * Returns the real milliseconds elapsed since the previous call and fires the timers that
	 * are due, each at most once. Timers added by a handler are first counted in the next call.
	 */
	public int update() {
		long now = System.currentTimeMillis();
		// Clamped: a clock set back gives 0, and a gap over Integer.MAX_VALUE ms gives that
		// maximum.
		int elapsed = (int) Math.max(0, Math.min(Integer.MAX_VALUE, now - _mLastTime));
		_mLastTime = now;

		// Iterating a copy lets handlers add or remove timers without a
		// ConcurrentModificationException.
		for (TaskData data : new ArrayList<TaskData>(_mTimers.values())) {
			// A handler may have re-added its own name; the new timer stays.
			if (data.update(elapsed) && _mTimers.get(data.getName()) == data)
				_mTimers.remove(data.getName());
		}
		return elapsed;
	}
}
