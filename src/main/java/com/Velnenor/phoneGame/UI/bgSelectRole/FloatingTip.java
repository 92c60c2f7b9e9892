package com.Velnenor.phoneGame.UI.bgSelectRole;

import com.Velnenor.plugins.display.DisplayObjectContainer;

/**
 * 战力变化飘字
 */
public class FloatingTip extends DisplayObjectContainer {
	private static FloatingTip _mInstance;

	public static FloatingTip getInstance() {
		if (_mInstance == null) {
			_mInstance = new FloatingTip();
		}
		return _mInstance;
	}

	private FloatingTip() {
	}

	public void tipFight(int diff, boolean up) {
	}

	public void removeAll() {
	}
}
