package com.Velnenor.phoneGame.UI.fight.bottom;

import com.Velnenor.plugins.display.DisplayObjectContainer;

/**
 * 剩余步数/时间
 */
public class OverStepUI extends DisplayObjectContainer {
	private static OverStepUI _mInstance;

	public static OverStepUI getInstance() {
		if (_mInstance == null) {
			_mInstance = new OverStepUI();
		}
		return _mInstance;
	}

	private OverStepUI() {
	}

	public void show() {
	}

	public void hide() {
	}

	public void updateStep(int steps) {
	}

	/** Time is in milliseconds. */
	public void updateTime(int ms) {
	}

	public void playAddEff() {
	}
}
