package com.Velnenor.phoneGame.UI.guide;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;

/**
 * 关卡类型图片提示
 */
public class GuideUI extends UIWnd {
	private static GuideUI _mInstance;

	public static GuideUI getInstance() {
		if (_mInstance == null) {
			_mInstance = new GuideUI();
		}
		return _mInstance;
	}

	private GuideUI() {
		super(UIManager.getInstance().getTipLay(), "",
				UIShowType.NONE, UILayFixType.Custom, true);
	}

	public void showPP(int guideTip) {
	}
}
