package com.Velnenor.plugins.utils;

/**
 * Receives the firings of a timer added with {@link TimerManager#addTimer}.
 */
public interface ITimerTaskHandle {
	/**
	 * Runs on the render thread inside TimerManager.update; getCurrentCount() is 0 on the last
	 * call.
	 */
	void onTimerHandle(TaskData data);
}
