package com.Velnenor.plugins.UI;

import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.GestureEventFling;
import com.Velnenor.plugins.eventHandle.GestureEventPan;
import com.Velnenor.plugins.eventHandle.GestureEventPanStop;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

/**
 * Broadcasts the gestures of the one gesture detector to every callback registered for
 * "GestureEventPan", "GestureEventPanStop" or "GestureEventFling", whatever their hit, visibility
 * or Touchable: the newest registration first, until an event is stopped. Positions, deltas and
 * velocities are raw screen pixels, y down. Never consumes a touch.
 */
public class GestureMultiplexer implements GestureDetector.GestureListener {
	private static GestureMultiplexer _mInstance;

	public static GestureMultiplexer getInstance() {
		if (_mInstance == null)
			_mInstance = new GestureMultiplexer();
		return _mInstance;
	}

	/** The registrations as {target, type, callback}, oldest first. */
	private ArrayList<Object[]> _mListeners = new ArrayList<Object[]>();
	private boolean _mPanned = false;

	/** Registers a (target, type, callback) triple at most once. */
	public void addListener(Object target, String type, IEventCallBack<? extends Event> cb) {
		// Target and callback match by identity, type by equals.
		if (indexOf(target, type, cb) < 0)
			_mListeners.add(new Object[] {target, type, cb});
	}

	public void removeListener(Object target, String type, IEventCallBack<? extends Event> cb) {
		int i = indexOf(target, type, cb);
		if (i >= 0)
			_mListeners.remove(i);
	}

	private int indexOf(Object target, String type, IEventCallBack<? extends Event> cb) {
		for (int i = 0; i < _mListeners.size(); i++) {
			Object[] entry = _mListeners.get(i);
			if (entry[0] == target && entry[1].equals(type) && entry[2] == cb)
				return i;
		}
		return -1;
	}

	/** Builds the event for one registered target. */
	private interface EventMaker {
		Event make(Object target);
	}

	/** Sends each registration of type the event that maker builds for its target. */
	@SuppressWarnings("unchecked")
	private void dispatch(String type, EventMaker maker) {
		// A copy, so callbacks may add or remove registrations; one added now first gets the next
		// event.
		ArrayList<Object[]> snapshot = new ArrayList<Object[]>(_mListeners);
		// Newest first: a later registration can stop the event before older ones see it.
		for (int i = snapshot.size() - 1; i >= 0; i--) {
			Object[] entry = snapshot.get(i);
			// Skips what a callback of this dispatch has removed.
			if (!entry[1].equals(type) || !_mListeners.contains(entry))
				continue;
			// A new event per target, so the stop check below sees only this callback's choice.
			Event e = maker.make(entry[0]);
			((IEventCallBack<Event>) entry[2]).onEventCallBack(e);
			if (e.isPropagationStopped())
				return;
		}
	}

	/** True from the first pan of the current touch until the next pointer-0 touchDown. */
	public boolean hasPanned() {
		return _mPanned;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// Only the first finger resets it, so a second finger does not clear a pan in progress.
		if (pointer == 0)
			_mPanned = false;
		// false, so the touch goes on to the other input processors.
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
		// Only the vertical velocity is passed on.
		dispatch("GestureEventFling", target -> new GestureEventFling(target, velocityY));
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		_mPanned = true;
		dispatch("GestureEventPan", target -> new GestureEventPan(target, x, y, deltaX, deltaY));
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		dispatch("GestureEventPanStop", target -> new GestureEventPanStop(target));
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
