package com.Velnenor.plugins.eventHandle;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * "TouchDown" or "touchUp" for one listener object. Every value is copied when the event is
 * built, so it stays valid after the callback returns. The target is the listener object.
 */
public class TouchEvent extends Event {
	private Actor _mListenerTarget;
	private String _mListenerTargetName;
	private float _mTouchX;
	private float _mTouchY;

	/** touchX and touchY are in the listener object's local coordinates. */
	public TouchEvent(String type, Actor listenerTarget, float touchX, float touchY) {
		super(type, listenerTarget, null);
		_mListenerTarget = listenerTarget;
		// A null name is stored as "", so callers can compare names without a null check.
		_mListenerTargetName = listenerTarget.getName() == null ? "" : listenerTarget.getName();
		_mTouchX = touchX;
		_mTouchY = touchY;
	}

	/** The display object whose addEventListener registered the callback now being called. */
	public Actor getListenerTarget() {
		return _mListenerTarget;
	}

	/** The listener object's name, "" when it has none. */
	public String getListenerTargetName() {
		return _mListenerTargetName;
	}

	/** Same as getListenerTargetName. */
	public String getCurrentTargetName() {
		return _mListenerTargetName;
	}

	public float getTouchX() {
		return _mTouchX;
	}

	public float getTouchY() {
		return _mTouchY;
	}
}
