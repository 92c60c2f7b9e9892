package com.Velnenor.phoneGame.UI.pay;

import com.Velnenor.plugins.display.DisplayObjectContainer;

/**
 * Buy button of the pay and pack windows, with an animated finger pointing at it.
 */
public class MCFingerBtn extends DisplayObjectContainer {

	public MCFingerBtn() {
	}

	/**
	 * Starts (or restarts) the finger animation.
	 */
	public void play() {
	}

	/**
	 * Stops and hides the finger; harmless without a prior play().
	 */
	public void stop() {
	}

	/**
	 * Press feedback on the button's own tap.
	 */
	public void onTouch() {
	}

	/**
	 * Switches the button face: 1 free claim (免费领取), 2 buy.
	 */
	public void setBtn(int type) {
	}
}
