package com.Velnenor.phoneGame.UI.cj;

import com.Velnenor.phoneGame.data.PropTipData;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;

/**
 * 获得道具提示
 */
public class PropTipWnd extends UIWnd {
	private static PropTipWnd _mInstance;

	public static PropTipWnd getInstance() {
		if (_mInstance == null) {
			_mInstance = new PropTipWnd();
		}
		return _mInstance;
	}

	private PropTipWnd() {
		super(UIManager.getInstance().getTipLay(), "",
				UIShowType.NONE, UILayFixType.Custom, true);
	}

	public void playMC(int itemId, int num, PropTipData tipData) {
	}
}
