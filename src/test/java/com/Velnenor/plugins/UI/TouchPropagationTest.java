/*
 * Checks that one raw Android touch sequence, dispatched to the libGDX view, reaches both the
 * gesture broadcaster and a scene2d actor on the Cap layer's stage. A full-screen probe actor logs
 * its stage events, and three callbacks registered with GestureMultiplexer log pans, the pan stop
 * and the fling while summing the pan deltas. One Device frame after the events lets the input be
 * processed. The test then compares both logs and checks that a later plain tap clears the
 * multiplexer's panned flag.
 */
package com.Velnenor.plugins.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.PrinoRen.ppl.device.Device;
import com.Velnenor.plugins.eventHandle.GestureEventFling;
import com.Velnenor.plugins.eventHandle.GestureEventPan;
import com.Velnenor.plugins.eventHandle.GestureEventPanStop;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Through the game's own input chain: the gesture detector first, then the Stage. */
@RunWith(RobolectricTestRunner.class)
public class TouchPropagationTest {
	@Test
	public void aDragReachesTheStageWholeWhilePansAreBroadcastInScreenPixels() {
		Device device = Device.boot();
		List<String> stage = new ArrayList<>();
		Actor probe = new Actor();
		// The probe spans the whole 540x960 stage, so every touch point of the gesture hits it.
		probe.setBounds(0, 0, Device.WIDTH, Device.HEIGHT);
		probe.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				stage.add("down");
				// Returning true claims the touch, so scene2d sends the later drag and up events
				// to this same listener.
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				stage.add("dragged");
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				stage.add("up");
			}
		});
		UIManager.getInstance().getCapLay().getStage().addActor(probe);
		List<String> gestures = new ArrayList<>();
		// A one-element array, because a lambda can only capture effectively final locals; the pan
		// callback adds each delta into it.
		float[] panned = new float[1];
		IEventCallBack<GestureEventPan> pan = e -> {
			gestures.add("pan");
			panned[0] += e.getDeltaY();
		};
		IEventCallBack<GestureEventPanStop> panStop = e -> gestures.add("panStop");
		IEventCallBack<GestureEventFling> fling = e -> gestures.add("fling");
		GestureMultiplexer multiplexer = GestureMultiplexer.getInstance();
		multiplexer.addListener(probe, "GestureEventPan", pan);
		multiplexer.addListener(probe, "GestureEventPanStop", panStop);
		multiplexer.addListener(probe, "GestureEventFling", fling);

		// Screen pixels, y down: the finger moves 100 px down the screen.
		View view = ((AndroidGraphics) Gdx.graphics).getView();
		// All four events share t as their down time, with event times 10 ms apart.
		long t = SystemClock.uptimeMillis();
		// Raw MotionEvent coordinates are screen pixels with y pointing down, unlike Device.tap,
		// which takes stage units with y up.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 270, 400, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 270, 450, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 270, 500, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 270, 500, 0));
		// libGDX's Android input queues the touches, and they reach the gesture detector and the
		// stage only when this frame runs.
		device.frame();

		assertEquals(List.of("down", "dragged", "dragged", "up"), stage);
		// Each of the two moves gives one pan; the up gives the pan stop and then the fling, in
		// that order.
		assertEquals(List.of("pan", "pan", "panStop", "fling"), gestures);
		// Two deltas of 50 each, from y 400 to 450 to 500; the sum is positive because the deltas
		// are in screen pixels with y down.
		assertEquals(100, panned[0], 0.01f);
		assertTrue(multiplexer.hasPanned());
		// Stage y 480 maps to screen y 960 - 480 = 480; this tap does not move, and it clears the
		// panned flag.
		device.tap(270, 480);
		assertFalse(multiplexer.hasPanned());
	}
}
