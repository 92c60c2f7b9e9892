package com.Velnenor.phoneGame.UI;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;

/**
 * In-fight pause window (暂停): continue the fight or go back to the level map.
 */
public class ZanTingWnd extends UIWnd {
	private static ZanTingWnd _mInstance;

	public static ZanTingWnd getInstance() {
		if (_mInstance == null)
			_mInstance = new ZanTingWnd();
		return _mInstance;
	}

	private ZanTingWnd() {
		super(UIManager.getInstance().getTopLay(), "ZanTingWnd", UIShowType.DROP,
				UILayFixType.Custom, true);
	}
}
