package com.Velnenor.phoneGame.UI.fight;

import com.Velnenor.plugins.display.DisplayObjectContainer;

/**
 * 战斗UI层
 */
public class GameFightWnd extends DisplayObjectContainer {
	private static GameFightWnd _mInstance;

	public static GameFightWnd getInstance() {
		if (_mInstance == null) {
			_mInstance = new GameFightWnd();
		}
		return _mInstance;
	}

	private GameFightWnd() {
	}
}
