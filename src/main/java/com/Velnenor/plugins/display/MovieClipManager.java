package com.Velnenor.plugins.display;

import java.util.HashMap;

import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.XmlReader;

/**
 * Builds movie clips from named clip data and advances every live clip once per frame.
 */
public class MovieClipManager {
	/** Folder of the clip art, under "images/". */
	public static String mMcImageBasePath;

	/**
	 * Created on first use.
	 */
	private static MovieClipManager _mInstance;

	public static MovieClipManager getInstance() {
		if (_mInstance == null)
			_mInstance = new MovieClipManager();
		return _mInstance;
	}

	/**
	 * One parsed element per name, shared read-only by all clips of that name.
	 */
	private HashMap<String, XmlReader.Element> _mData = new HashMap<String, XmlReader.Element>();
	/**
	 * A SnapshotArray, so a clip released inside update can be removed mid-iteration.
	 */
	private SnapshotArray<MovieClip> _mClips = new SnapshotArray<MovieClip>(MovieClip.class);

	public MovieClip getMovieClip(String name) {
		return getMovieClip(name, true, null);
	}

	public MovieClip getMovieClip(String name, boolean isLoop) {
		return getMovieClip(name, isLoop, null);
	}

	/** A new clip, not attached, already playing frames 1..total; callBack gets "MC_PlayingEvent" and "MC_Played". */
	public MovieClip getMovieClip(String name, boolean isLoop, IEventCallBack<Event> callBack) {
		MovieClip mc = new MovieClip(getMCXmlData(name), callBack);
		_mClips.add(mc);
		// Already playing; the events of frame 1 come with the first update.
		mc.goToAndPlay(1, mc.getTotalFrame(), isLoop);
		return mc;
	}

	/** Advances every unreleased clip by elapsedMs. */
	public void update(int elapsedMs) {
		MovieClip[] clips = _mClips.begin();
		// n is fixed, so clips added during the loop wait for the next update.
		for (int i = 0, n = _mClips.size; i < n; i++)
			clips[i].update(elapsedMs);
		_mClips.end();
	}

	/** Takes a released clip out of the updates. */
	void removeClip(MovieClip mc) {
		_mClips.removeValue(mc, true);
	}

	/**
	 * Loads and caches the clip data of name; no GL calls, safe off the render thread.
	 * <p>
	 * The data of clip {@code name} is the asset {@code images/<mMcImageBasePath><name>.xml}:
	 * <pre>
	 * &lt;clip frames="40" customEnd="30"&gt;           frame count; customEnd optional (default: frames)
	 *   &lt;marker frame="12" name="audio"/&gt;        "MC_PlayingEvent" with data "audio" on entering frame 12
	 *   &lt;key frame="1"&gt;                         the images shown from this frame until the next key
	 *     &lt;img name="Icon" src="box.png" x="-20" y="-20"/&gt;
	 *     &lt;img src="glow.png" x="-40" y="-40" scaleX="2" scaleY="2" rotation="45"/&gt;
	 *   &lt;/key&gt;
	 *   &lt;key frame="20"/&gt;                        frames 20.. show nothing
	 * &lt;/clip&gt;
	 * </pre>
	 * Frames before the first key are empty. An img is drawn in key order: the image src (under
	 * images/mMcImageBasePath) with its lower-left corner at (x, y) from the registration point,
	 * y up, scaled (default 1) and rotated (degrees, default 0) about that corner. A named img is
	 * an element that swapMcByName can replace. The clip plays 24 frames a second.
	 */
	public synchronized XmlReader.Element getMCXmlData(String name) {
		XmlReader.Element data = _mData.get(name);
		if (data == null) {
			// A missing or malformed asset throws here, and nothing is cached for name.
			data = new XmlReader().parse(Gdx.files.internal("images/" + mMcImageBasePath + name + ".xml"));
			_mData.put(name, data);
		}
		return data;
	}
}
