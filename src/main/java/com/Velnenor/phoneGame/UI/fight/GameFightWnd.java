package com.Velnenor.phoneGame.UI.fight;

import com.Velnenor.phoneGame.UI.fight.bottom.FightButtomUI;
import com.Velnenor.plugins.display.DisplayObjectContainer;

/**
 * 战斗UI层: above the scene, with the bottom UI (items, steps or time) and the red packet.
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
		addActor(FightButtomUI.getInstance());
	}
}
