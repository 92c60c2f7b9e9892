package com.Velnenor.plugins.display;

import java.util.ArrayList;
import java.util.HashMap;

import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.XmlReader;

/**
 * A frame animation built by {@link MovieClipManager#getMovieClip(String, boolean, com.Velnenor.plugins.eventHandle.IEventCallBack)}
 * from clip data (format in {@link MovieClipManager#getMCXmlData(String)}), played at 24 frames
 * a second by {@link MovieClipManager#update(int)}. Frames are numbered 1..getTotalFrame(); the
 * local origin is the registration point. The images of the current frame are its children.
 * <p>
 * Its creation callback gets "MC_PlayingEvent" (data: the marker) when playback enters a marked
 * frame, and "MC_Played" when a non-looping play reaches its end frame, which it then holds.
 */
public class MovieClip extends DisplayObjectContainer {
	private static final String MC_PLAYED = "MC_Played";
	/**
	 * About 41.67 ms a frame.
	 */
	private static final float FRAME_MS = 1000f / 24;

	private IEventCallBack<Event> _mCallBack;
	private int _mTotal;
	private int _mCustomEnd;
	/** The key in effect at each frame, index 1..total; null before the first key. */
	private XmlReader.Element[] _mKeys;
	private String[] _mMarkers;
	private XmlReader.Element _mShownKey;
	private ArrayList<Sprite_m> _mImages = new ArrayList<Sprite_m>();
	private HashMap<String, Actor> _mSwaps = new HashMap<String, Actor>();

	private int _mCurr;
	private int _mStart;
	private int _mEnd;
	private boolean _mLoop;
	private boolean _mPlaying;
	/** Whether the events of the play's first frame are still to be sent. */
	private boolean _mFirstPending;
	private float _mTime;
	/** Counts the plays, so that a callback starting a new one ends the current one. */
	private int _mPlayId;
	private boolean _mAutoClean = true;
	private boolean _mReleased;

	MovieClip(XmlReader.Element data, IEventCallBack<Event> callBack) {
		_mCallBack = callBack;
		_mTotal = data.getIntAttribute("frames");
		// Only reported by getCustomEndFrames; playback uses _mEnd.
		_mCustomEnd = data.getIntAttribute("customEnd", _mTotal);
		// One slot more, so frame numbers index the arrays directly.
		_mKeys = new XmlReader.Element[_mTotal + 1];
		_mMarkers = new String[_mTotal + 1];
		for (XmlReader.Element key : data.getChildrenByName("key"))
			_mKeys[key.getIntAttribute("frame")] = key;
		// Fills forward: with keys at 1 and 20 of 40, frames 2 to 19 share key 1 and 21 to 40
		// share key 20.
		for (int frame = 2; frame <= _mTotal; frame++)
			if (_mKeys[frame] == null)
				_mKeys[frame] = _mKeys[frame - 1];
		for (XmlReader.Element marker : data.getChildrenByName("marker"))
			_mMarkers[marker.getIntAttribute("frame")] = marker.get("name");
	}

	/**
	 * Shows startFrame at once and plays on to endFrame (clamped to the total); a looping play
	 * then wraps to startFrame, a non-looping one stops there. Replaces the running play.
	 */
	public void goToAndPlay(int startFrame, int endFrame, boolean isLoop) {
		_mStart = startFrame;
		// startFrame is not clamped.
		_mEnd = Math.min(endFrame, _mTotal);
		_mLoop = isLoop;
		_mPlaying = true;
		_mFirstPending = true;
		_mTime = 0;
		// A newer play id ends the loops in update and enterFrame that belong to the older play.
		_mPlayId++;
		// The events of startFrame are sent on the next update, not here.
		showFrame(startFrame);
	}

	/** Plays startFrame..endFrame in a loop. */
	public void goToAndPlay(int startFrame, int endFrame) {
		goToAndPlay(startFrame, endFrame, true);
	}

	public int getCurrFrame() {
		return _mCurr;
	}

	public int getTotalFrame() {
		return _mTotal;
	}

	/** The clip's designated last frame, or getTotalFrame() if its data has none. */
	public int getCustomEndFrames() {
		return _mCustomEnd;
	}

	/** Stops on the current frame; goToAndPlay plays again. */
	public void pause() {
		_mPlaying = false;
	}

	/** When on (the default), a finished non-looping play releases the clip. */
	public void setIsAutoClean(boolean autoClean) {
		_mAutoClean = autoClean;
	}

	/**
	 * Shows actor in place of the clip element named elementName, with the element's placement,
	 * in every frame that has the element; the actor it replaces is detached.
	 */
	public void swapMcByName(String elementName, Actor actor) {
		// A null actor brings back the clip's own image for that element.
		Actor old = _mSwaps.put(elementName, actor);
		if (old != null && old.getParent() == this)
			old.remove();
		showKey();
	}

	/** Advances the play by elapsedMs and sends the events of the frames entered. */
	void update(int elapsedMs) {
		// A callback that starts a new play changes _mPlayId, which ends this loop.
		int play = _mPlayId;
		if (_mPlaying && _mFirstPending) {
			_mFirstPending = false;
			enterFrame();
		}
		_mTime += elapsedMs;
		// Catches up: 100 ms elapsed moves two frames and leaves about 16.67 ms.
		while (_mPlaying && play == _mPlayId && _mTime >= FRAME_MS) {
			_mTime -= FRAME_MS;
			// Wraps to _mStart after _mEnd, and also when the play is already past its end.
			showFrame(_mCurr >= _mEnd ? _mStart : _mCurr + 1);
			enterFrame();
		}
	}

	private void enterFrame() {
		int play = _mPlayId;
		if (_mMarkers[_mCurr] != null && _mCallBack != null)
			_mCallBack.onEventCallBack(new Event("MC_PlayingEvent", this, _mMarkers[_mCurr]));
		// A callback may have paused the clip or started another play; then there is no MC_Played.
		if (_mLoop || _mCurr != _mEnd || !_mPlaying || play != _mPlayId)
			return;
		_mPlaying = false;
		if (_mCallBack != null)
			_mCallBack.onEventCallBack(new Event(MC_PLAYED, this, null));
		// A callback that started a new play keeps the clip alive.
		if (_mAutoClean && play == _mPlayId)
			release();
	}

	private void showFrame(int frame) {
		_mCurr = frame;
		// Identity test; frames that share a key are not rebuilt.
		if (_mKeys[frame] != _mShownKey) {
			_mShownKey = _mKeys[frame];
			showKey();
		}
	}

	/** Rebuilds the children from the shown key: own images, or the actors swapped in. */
	private void showKey() {
		// Detaches the swapped actors as well; only the clip's own images go back to the pool.
		clearChildren();
		for (Sprite_m image : _mImages)
			ObjPool.getInstance().addPool(image);
		_mImages.clear();
		if (_mShownKey == null)
			return;
		for (XmlReader.Element element : _mShownKey.getChildrenByName("img")) {
			Actor actor = _mSwaps.get(element.get("name", null));
			if (actor == null) {
				Sprite_m image = Sprite_m.getSprite_m(MovieClipManager.mMcImageBasePath + element.get("src"));
				_mImages.add(image);
				actor = image;
			}
			// Swapped actors get the element's placement at every rebuild, overwriting their own.
			actor.setPosition(element.getFloatAttribute("x"), element.getFloatAttribute("y"));
			actor.setScale(element.getFloatAttribute("scaleX", 1), element.getFloatAttribute("scaleY", 1));
			actor.setRotation(element.getFloatAttribute("rotation", 0));
			actor.setVisible(true);
			addActor(actor);
		}
	}

	/** The clip's colour tints its own images (a Group passes on only its alpha). */
	@Override
	protected void drawChildren(Batch batch, float parentAlpha) {
		for (Sprite_m image : _mImages)
			image.getColor().set(getColor().r, getColor().g, getColor().b, 1);
		super.drawChildren(batch, parentAlpha);
	}

	/**
	 * Stops the clip for good: removes it from its parent and from the updates, drops its
	 * callback, listeners and actions and detaches the swapped actors. Later calls do nothing.
	 */
	void release() {
		if (_mReleased)
			return;
		_mReleased = true;
		_mPlaying = false;
		_mCallBack = null;
		// Removes the clip from its parent and clears its listeners and actions.
		reset();
		_mSwaps.clear();
		_mShownKey = null;
		// With no key shown, this only sends the own images back to the pool.
		showKey();
		// Safe during MovieClipManager.update, which iterates a snapshot.
		MovieClipManager.getInstance().removeClip(this);
	}
}
