/*
 * Registers pan and pan-stop callbacks under the keys "a" to "d" in the GestureMultiplexer
 * singleton, then sends one pan to check the order of dispatch, removal during dispatch and
 * stopping.
 */
package com.Velnenor.plugins.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.Velnenor.plugins.eventHandle.GestureEventPan;
import com.Velnenor.plugins.eventHandle.GestureEventPanStop;
import com.Velnenor.plugins.eventHandle.IEventCallBack;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class GestureBroadcastTest {
	@Test
	public void aGestureGoesToEachRegistrationOfItsTypeNewestFirstUntilStopped() {
		GestureMultiplexer gestures = GestureMultiplexer.getInstance();
		List<String> got = new ArrayList<>();
		IEventCallBack<GestureEventPan> unreached = e -> got.add("unreached");
		IEventCallBack<GestureEventPan> stopper = e -> {
			got.add("stopper");
			e.stopPropagation();
		};
		IEventCallBack<GestureEventPanStop> panStop = e -> got.add("panStop");
		IEventCallBack<GestureEventPan> removed = e -> got.add("removed");
		IEventCallBack<GestureEventPan> newest = e -> {
			got.add("newest");
			gestures.removeListener("c", "GestureEventPan", removed);
		};
		gestures.addListener("a", "GestureEventPan", unreached);
		gestures.addListener("b", "GestureEventPan", stopper);
		// Given a pan, this one would throw a ClassCastException.
		gestures.addListener("a", "GestureEventPanStop", panStop);
		gestures.addListener("c", "GestureEventPan", removed);
		// The second add of the same callback under d still runs only once. As the newest, d runs
		// first and removes c's callback before c is reached, then b's stopPropagation keeps a's
		// callback from running.
		gestures.addListener("d", "GestureEventPan", newest);
		gestures.addListener("d", "GestureEventPan", newest);

		assertFalse(gestures.pan(10, 20, 1, 2));
		assertEquals(List.of("newest", "stopper"), got);
	}
}
