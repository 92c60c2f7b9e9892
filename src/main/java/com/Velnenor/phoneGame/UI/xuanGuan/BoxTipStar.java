package com.Velnenor.phoneGame.UI.xuanGuan;

import com.Velnenor.plugins.display.DisplayObjectContainer;

/**
 * 宝箱星数提示
 */
public class BoxTipStar extends DisplayObjectContainer {

	public BoxTipStar() {
	}

	public void setStarNum(int num) {
	}

	public void clearA() {
	}
}
