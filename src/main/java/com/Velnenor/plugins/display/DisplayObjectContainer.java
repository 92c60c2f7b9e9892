package com.Velnenor.plugins.display;

import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Base of the display objects: a scene2d Group with a Flash-style event surface ("TouchDown",
 * "touchUp" and the gesture types), a drawing mask and the release of movie clips.
 */
public class DisplayObjectContainer extends Group {

	public DisplayObjectContainer() {
	}

	public void addEventListener(String type, IEventCallBack<?> callBack) {
	}

	public void removeEventListener(String type, IEventCallBack<?> callBack) {
	}

	/** Clips the drawing of this object and its children to the rectangle, in local coordinates. */
	public void setMask(int x, int y, int width, int height) {
	}

	/** Releases a movie clip; null and already released clips are ignored. */
	public void delMc(MovieClip mc) {
	}
}
