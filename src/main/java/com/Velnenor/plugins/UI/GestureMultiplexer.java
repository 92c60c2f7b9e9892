package com.Velnenor.plugins.UI;

import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

/**
 * Broadcasts the gestures of the one gesture detector to every callback registered for
 * "GestureEventPan", "GestureEventPanStop" or "GestureEventFling". Never consumes a touch.
 */
public class GestureMultiplexer implements GestureDetector.GestureListener {
	private static GestureMultiplexer _mInstance;

	public static GestureMultiplexer getInstance() {
		if (_mInstance == null)
			_mInstance = new GestureMultiplexer();
		return _mInstance;
	}

	/** Registers a (target, type, callback) triple at most once. */
	public void addListener(Object target, String type, IEventCallBack<? extends Event> cb) {
	}

	public void removeListener(Object target, String type, IEventCallBack<? extends Event> cb) {
	}

	/** True from the first pan of the current touch until the next pointer-0 touchDown. */
	public boolean hasPanned() {
		return false;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {
	}
}
