/*
 * Callback for one event of type T, the Event subclass a sender passes it.
 */
package com.Velnenor.plugins.eventHandle;

public interface IEventCallBack<T extends Event> {
	void onEventCallBack(T e);
}
