package com.Velnenor.plugins.utils;

/**
 * One timer of {@link TimerManager}, handed to its handle on every firing.
 */
public class TaskData {
	private String _mName;
	private int _mCurrentCount;
	private ITimerTaskHandle _mHandle;
	private int _mInterval;
	private long _mElapsed = 0;
	/** Set by removeTime, so a timer removed during a pass does not fire later in that pass. */
	boolean mRemoved = false;

	TaskData(String name, ITimerTaskHandle handle, int repeatCount, int intervalMs) {
		_mName = name;
		_mHandle = handle;
		_mCurrentCount = repeatCount;
		_mInterval = intervalMs;
	}

	/** The name given to addTimer. */
	public String getName() {
		return _mName;
	}

	/** Firings left after the current one; 0 marks the last firing. */
	public int getCurrentCount() {
		return _mCurrentCount;
	}

	/**
	 * Adds elapsedMs and fires once if a whole interval has passed, keeping the remainder.
	 * Returns true after the last firing.
	 */
	boolean update(int elapsedMs) {
		_mElapsed += elapsedMs;
		if (mRemoved || _mElapsed < _mInterval)
			return false;
		// The remainder is kept so firings do not drift: 250 ms against a 100 ms interval fires
		// once and keeps 50. A long stall still fires only once.
		_mElapsed %= _mInterval;
		_mCurrentCount--;
		// The count drops first, so the handle sees 0 on the last firing.
		_mHandle.onTimerHandle(this);
		return _mCurrentCount == 0;
	}
}
