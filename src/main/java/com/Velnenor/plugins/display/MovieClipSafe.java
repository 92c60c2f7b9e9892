package com.Velnenor.plugins.display;

/**
 * Gives a non-display class the release of movie clips.
 */
public class MovieClipSafe {

	/** Releases a movie clip, as DisplayObjectContainer.delMc does. */
	protected void delMc(MovieClip mc) {
		// A second call does nothing, because release ignores a released clip.
		if (mc != null)
			mc.release();
	}
}
