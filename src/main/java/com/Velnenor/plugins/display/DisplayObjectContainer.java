package com.Velnenor.plugins.display;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.Velnenor.plugins.UI.GestureMultiplexer;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * Base of the display objects: a scene2d Group with a Flash-style event surface ("TouchDown",
 * "touchUp" and the gesture types), a drawing mask and the release of movie clips.
 * <p>
 * Touch events bubble from the actor hit up through its ancestors; each listening ancestor gets
 * a TouchEvent whose target is itself and whose position is in its own coordinates. "touchUp"
 * goes only to the objects that got the touch-down, and only when the finger is still on them
 * and did not pan. Gesture types are broadcast by {@link GestureMultiplexer}.
 * <p>
 * Without a size of its own, the width and height are those of the children's bounding box.
 */
public class DisplayObjectContainer extends Group {
	/**
	 * Callbacks per event type, in the order they were added.
	 */
	private HashMap<String, ArrayList<IEventCallBack<?>>> _mListeners = new HashMap<String, ArrayList<IEventCallBack<?>>>();
	/**
	 * One listener serves every touch type; it is added with the first touch callback.
	 */
	private InputListener _mTouchListener;
	private Rectangle _mMask;

	/** Adds callBack for type; a pair already registered is kept once. */
	public void addEventListener(String type, IEventCallBack<?> callBack) {
		ArrayList<IEventCallBack<?>> list = _mListeners.get(type);
		if (list == null) {
			list = new ArrayList<IEventCallBack<?>>();
			_mListeners.put(type, list);
		}
		// Duplicates are found with equals.
		if (list.contains(callBack))
			return;
		list.add(callBack);
		if (isGesture(type))
			GestureMultiplexer.getInstance().addListener(this, type, callBack);
		else if (_mTouchListener == null)
			addListener(_mTouchListener = new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					dispatch(event, "TouchDown", x, y);
					// Taken even without "TouchDown" listeners, so that "touchUp" comes here.
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					// A release off the object, a cancelled touch or a drag is no touchUp.
					if (hit(x, y, true) != null && !GestureMultiplexer.getInstance().hasPanned())
						dispatch(event, "touchUp", x, y);
				}
			});
	}

	public void removeEventListener(String type, IEventCallBack<?> callBack) {
		ArrayList<IEventCallBack<?>> list = _mListeners.get(type);
		// The multiplexer is told only when the pair was actually registered.
		if (list != null && list.remove(callBack) && isGesture(type))
			GestureMultiplexer.getInstance().removeListener(this, type, callBack);
	}

	/** The three gesture types go to GestureMultiplexer; the others are touch types. */
	private static boolean isGesture(String type) {
		// Types match exactly, case included: "TouchDown" but "touchUp".
		return type.startsWith("Gesture");
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void dispatch(InputEvent event, String type, float x, float y) {
		ArrayList<IEventCallBack<?>> list = _mListeners.get(type);
		// A touchUp stopped by an object below is not passed on to its ancestors.
		if (list == null || event.isStopped())
			return;
		TouchEvent e = new TouchEvent(type, this, x, y);
		// Iterates over a copy, so a callback may add or remove listeners during the dispatch.
		for (Object callBack : list.toArray()) {
			((IEventCallBack) callBack).onEventCallBack(e);
			if (e.isImmediatePropagationStopped())
				break;
		}
		// Stopping the scene2d event ends its bubbling, so no ancestor gets this touch.
		if (e.isPropagationStopped())
			event.stop();
	}

	/** Clips the drawing of this object and its children to the rectangle, in local coordinates. */
	public void setMask(int x, int y, int width, int height) {
		_mMask = new Rectangle(x, y, width, height);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (_mMask == null) {
			super.draw(batch, parentAlpha);
			return;
		}
		// The transform is applied first, so the clip rectangle is in local coordinates.
		applyTransform(batch, computeTransform());
		// clipBegin returns false for an empty area; nothing is then drawn.
		if (clipBegin(_mMask.x, _mMask.y, _mMask.width, _mMask.height)) {
			drawChildren(batch, parentAlpha);
			// Flushes so the batched children are drawn while the scissor is still set.
			batch.flush();
			clipEnd();
		}
		resetTransform(batch);
	}

	/** A child added again goes on top, as a new child would. */
	@Override
	public void addActor(Actor actor) {
		// toFront instead of adding again, so the child is not listed twice.
		if (actor.getParent() == this)
			actor.toFront();
		else
			super.addActor(actor);
	}

	@Override
	public float getWidth() {
		// A width of exactly 0 means none set; for example, children at x 10 (width 20) and x 50
		// (width 30) give 70.
		return super.getWidth() != 0 ? super.getWidth() : childrenExtent(true);
	}

	@Override
	public float getHeight() {
		return super.getHeight() != 0 ? super.getHeight() : childrenExtent(false);
	}

	/** Size of the children's bounding box along x or y, 0 without children. */
	private float childrenExtent(boolean alongX) {
		if (getChildren().size == 0)
			return 0;
		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;
		for (int i = 0; i < getChildren().size; i++) {
			Actor child = getChildren().get(i);
			float start = alongX ? child.getX() : child.getY();
			// A negative scale puts end before start, hence the min and max of both.
			float end = start + (alongX ? child.getWidth() * child.getScaleX() : child.getHeight() * child.getScaleY());
			min = Math.min(min, Math.min(start, end));
			max = Math.max(max, Math.max(start, end));
		}
		return max - min;
	}

	/** Releases a movie clip; null and already released clips are ignored. */
	public void delMc(MovieClip mc) {
		if (mc != null)
			mc.release();
	}

	/**
	 * Puts the object back in the state of a new one: no parent, no transform, white, visible,
	 * touchable, no name, actions, listeners or mask. Used when an object is taken from ObjPool.
	 */
	protected void reset() {
		remove();
		setPosition(0, 0);
		setScale(1);
		setRotation(0);
		setOrigin(0, 0);
		setColor(Color.WHITE);
		setVisible(true);
		setTouchable(Touchable.enabled);
		setName(null);
		clearActions();
		// Gesture callbacks are taken off the multiplexer before the table is cleared.
		for (Map.Entry<String, ArrayList<IEventCallBack<?>>> entry : _mListeners.entrySet())
			if (isGesture(entry.getKey()))
				for (IEventCallBack<?> callBack : entry.getValue())
					GestureMultiplexer.getInstance().removeListener(this, entry.getKey(), callBack);
		_mListeners.clear();
		_mMask = null;
	}
}
