package com.Velnenor.plugins.utils;

/**
 * One timer of {@link TimerManager}, handed to its handle on every firing.
 */
public class TaskData {
	private String _mName;
	private int _mCurrentCount;

	TaskData(String name, int currentCount) {
		_mName = name;
		_mCurrentCount = currentCount;
	}

	/** The name given to addTimer. */
	public String getName() {
		return _mName;
	}

	/** Firings left after the current one; 0 marks the last firing. */
	public int getCurrentCount() {
		return _mCurrentCount;
	}
}
