package com.Velnenor.plugins.eventHandle;

/**
 * An event sent to the {@link IEventCallBack}s registered for its type.
 */
public class Event {
	private String _mType;
	private Object _mTarget;
	private Object _mData;
	/**
	 * These are flags only; a dispatcher reads them to stop delivery.
	 */
	private boolean _mPropagationStopped = false;
	private boolean _mImmediatePropagationStopped = false;

	public Event(String type, Object target, Object data) {
		_mType = type;
		_mTarget = target;
		_mData = data;
	}

	public String getType() {
		return _mType;
	}

	/** The object the event is about. */
	public Object getTarget() {
		return _mTarget;
	}

	/** The frame marker for "MC_PlayingEvent", otherwise null. */
	public Object getData() {
		return _mData;
	}

	/** The remaining callbacks of the current object still run; no other object gets the event. */
	public void stopPropagation() {
		_mPropagationStopped = true;
	}

	/** Like stopPropagation, and the remaining callbacks of the current object are skipped too. */
	public void stopImmediatePropagation() {
		_mPropagationStopped = true;
		_mImmediatePropagationStopped = true;
	}

	public boolean isPropagationStopped() {
		return _mPropagationStopped;
	}

	public boolean isImmediatePropagationStopped() {
		return _mImmediatePropagationStopped;
	}
}
