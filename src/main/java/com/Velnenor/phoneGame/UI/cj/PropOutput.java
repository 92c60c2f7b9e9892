package com.Velnenor.phoneGame.UI.cj;

import com.Velnenor.phoneGame.data.PropTipData;
import com.Velnenor.plugins.display.DisplayObjectContainer;

/**
 * 抽奖翻出的道具
 */
public class PropOutput extends DisplayObjectContainer {
	private static PropOutput _mInstance;

	public static PropOutput getInstance() {
		if (_mInstance == null) {
			_mInstance = new PropOutput();
		}
		return _mInstance;
	}

	private PropOutput() {
	}

	public void show(int itemId, int num, PropTipData tipData, int x, int y,
			float targetX, float targetY, boolean fly) {
	}

	/** 飞向目标或消失 */
	public void flyORDel() {
	}

	public void init() {
	}

	public void hide() {
	}
}
