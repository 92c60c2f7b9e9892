package com.Velnenor.phoneGame.UI.bgSelectRole;

import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;

/**
 * 选择英雄区域: the slot background under the five colour columns of BeginWnd, which take no touch
 * themselves. A touch marks its column's colour in BeginWnd.boolMap, the one that the pan moves.
 */
public class RoleSelect extends DisplayObjectContainer {
	/** Left edges of the columns in local x, then the right edge of the last. */
	private static final int[] EDGES = {0, 83, 169, 253, 336, 420};
	/**
	 * In column order: index i spans EDGES[i] up to EDGES[i + 1]. For example, a touch at x 100
	 * marks only hong.
	 */
	private static final String[] KEYS = {"huang", "hong", "lv", "lan", "zi"};

	public RoleSelect() {
		addActor(MovieClipManager.getInstance().getMovieClip("RoleBgMc", true));
		setSize(420, 170);
		addEventListener("TouchDown", onTouchDown);
	}

	private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			for (int i = 0; i < KEYS.length; i++) {
				// Every key is written, so all columns except the touched one become false. A
				// touch at x 420 or more sets them all false.
				BeginWnd.boolMap.put(KEYS[i], e.getTouchX() >= EDGES[i] && e.getTouchX() < EDGES[i + 1]);
			}
		}
	};
}
