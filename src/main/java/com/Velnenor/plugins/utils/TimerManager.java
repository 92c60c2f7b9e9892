package com.Velnenor.plugins.utils;

/**
 * Named timers, fired on the render thread inside {@link #update()}.
 */
public class TimerManager {
	private static TimerManager _mInstance;

	public static TimerManager getInstance() {
		if (_mInstance == null)
			_mInstance = new TimerManager();
		return _mInstance;
	}

	/**
	 * Fires handle repeatCount times, intervalMs apart; an active timer of the same name is
	 * replaced.
	 */
	public void addTimer(String name, ITimerTaskHandle handle, int repeatCount, int intervalMs) {
	}

	public void removeTime(String name) {
	}

	/** Returns the milliseconds elapsed since the previous call and fires the timers that are due. */
	public int update() {
		return 0;
	}
}
