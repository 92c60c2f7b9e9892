package com.Velnenor.plugins.eventHandle;

/**
 * A pan step; position and delta in raw screen pixels, y down.
 */
public class GestureEventPan extends Event {
	private float _mX;
	private float _mY;
	private float _mDeltaX;
	private float _mDeltaY;

	/**
	 * The delta is the movement since the previous pan step, not since the touch began.
	 */
	public GestureEventPan(Object target, float x, float y, float deltaX, float deltaY) {
		super("GestureEventPan", target, null);
		_mX = x;
		_mY = y;
		_mDeltaX = deltaX;
		_mDeltaY = deltaY;
	}

	public float getX() {
		return _mX;
	}

	public float getY() {
		return _mY;
	}

	public float getDeltaX() {
		return _mDeltaX;
	}

	public float getDeltaY() {
		return _mDeltaY;
	}
}
