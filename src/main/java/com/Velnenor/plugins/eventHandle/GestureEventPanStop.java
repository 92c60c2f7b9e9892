package com.Velnenor.plugins.eventHandle;

/**
 * The end of a pan; sent before a fling of the same touch.
 */
public class GestureEventPanStop extends Event {
	/**
	 * Carries no position, only the type and the target.
	 */
	public GestureEventPanStop(Object target) {
		super("GestureEventPanStop", target, null);
	}
}
