package com.Velnenor.phoneGame.UI.bgSelectRole;

import com.Velnenor.plugins.display.DisplayObjectContainer;

/**
 * 英雄属性提示
 */
public class ArrtWZTip extends DisplayObjectContainer {
	private static ArrtWZTip _mInstance;

	public static ArrtWZTip getInstance() {
		if (_mInstance == null) {
			_mInstance = new ArrtWZTip();
		}
		return _mInstance;
	}

	private ArrtWZTip() {
	}

	public void showArrt(int roleId, int roleLv, int attack, int power) {
	}

	public void delIconMovie() {
	}
}
