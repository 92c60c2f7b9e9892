package com.Velnenor.plugins.eventHandle;

/**
 * A fling; velocity in screen pixels per second, y down.
 */
public class GestureEventFling extends Event {
	/**
	 * Only the vertical velocity is kept.
	 */
	private float _mVelocityY;

	public GestureEventFling(Object target, float velocityY) {
		super("GestureEventFling", target, null);
		_mVelocityY = velocityY;
	}

	public float getVelocityY() {
		return _mVelocityY;
	}
}
