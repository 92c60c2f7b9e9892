package com.Velnenor.plugins.display;

import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;

/**
 * Builds movie clips from named clip data and advances every live clip once per frame.
 */
public class MovieClipManager {
	/** Folder of the clip art, under "images/". */
	public static String mMcImageBasePath;

	private static MovieClipManager _mInstance;

	public static MovieClipManager getInstance() {
		if (_mInstance == null)
			_mInstance = new MovieClipManager();
		return _mInstance;
	}

	public MovieClip getMovieClip(String name) {
		return getMovieClip(name, true, null);
	}

	public MovieClip getMovieClip(String name, boolean isLoop) {
		return getMovieClip(name, isLoop, null);
	}

	/** A new clip, not attached, already playing frames 1..total; callBack gets "MC_PlayingEvent" and "MC_Played". */
	public MovieClip getMovieClip(String name, boolean isLoop, IEventCallBack<Event> callBack) {
		return null;
	}

	/** Advances every unreleased clip by elapsedMs. */
	public void update(int elapsedMs) {
	}

	/** Loads and caches the clip data of name; no GL calls, safe off the render thread. */
	public void getMCXmlData(String name) {
	}
}
