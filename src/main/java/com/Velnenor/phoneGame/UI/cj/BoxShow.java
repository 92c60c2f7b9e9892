package com.Velnenor.phoneGame.UI.cj;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;

/**
 * 宝物展示
 */
public class BoxShow extends UIWnd {
	private static BoxShow _mInstance;

	public static BoxShow getInstance() {
		if (_mInstance == null) {
			_mInstance = new BoxShow();
		}
		return _mInstance;
	}

	private BoxShow() {
		super(UIManager.getInstance().getTopLay(), "",
				UIShowType.NONE, UILayFixType.Custom, true);
	}
}
