package com.Velnenor.plugins.UI;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The four UI layers, added to the stage in the order Bg, Top, Tip, Cap (Cap is drawn on top).
 */
public class UIManager {
	/** World size of the stage; set by phoneGame from the viewport. */
	public static int UILayWidth = 540;
	/**
	 * Until phoneGame sets them, readers get 540 by 960.
	 */
	public static int UILayHeight = 960;

	private static UIManager _mInstance;

	public static UIManager getInstance() {
		if (_mInstance == null)
			_mInstance = new UIManager();
		return _mInstance;
	}

	private Group _mBgLay;
	private Group _mTopLay;
	private Group _mTipLay;
	private Group _mCapLay;

	/**
	 * One Group per layer for the whole run; each getter always returns the same one.
	 */
	private UIManager() {
		_mBgLay = new Group();
		_mTopLay = new Group();
		_mTipLay = new Group();
		_mCapLay = new Group();
	}

	public Group getBgLay() {
		return _mBgLay;
	}

	public Group getTopLay() {
		return _mTopLay;
	}

	public Group getTipLay() {
		return _mTipLay;
	}

	public Group getCapLay() {
		return _mCapLay;
	}
}
