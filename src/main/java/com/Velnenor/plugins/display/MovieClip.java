package com.Velnenor.plugins.display;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * A frame animation built by {@link MovieClipManager#getMovieClip(String, boolean, com.Velnenor.plugins.eventHandle.IEventCallBack)}.
 * Frames are numbered 1..getTotalFrame().
 */
public class MovieClip extends DisplayObjectContainer {

	MovieClip() {
	}

	public void goToAndPlay(int startFrame, int endFrame, boolean isLoop) {
	}

	/** Plays startFrame..endFrame in a loop. */
	public void goToAndPlay(int startFrame, int endFrame) {
		goToAndPlay(startFrame, endFrame, true);
	}

	public int getCurrFrame() {
		return 0;
	}

	public int getTotalFrame() {
		return 0;
	}

	/** The clip's designated last frame, or getTotalFrame() if its data has none. */
	public int getCustomEndFrames() {
		return 0;
	}

	public void pause() {
	}

	/** When on (the default), a finished non-looping play releases the clip. */
	public void setIsAutoClean(boolean autoClean) {
	}

	/** Shows actor in place of the clip element named elementName. */
	public void swapMcByName(String elementName, Actor actor) {
	}
}
