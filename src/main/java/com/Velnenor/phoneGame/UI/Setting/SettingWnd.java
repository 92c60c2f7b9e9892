package com.Velnenor.phoneGame.UI.Setting;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;

/**
 * Settings pop-up (设置界面), opened from the map's bottom bar or the offline-mode gear icon.
 */
public class SettingWnd extends UIWnd {
	private static SettingWnd _mInstance;

	public static SettingWnd getInstance() {
		if (_mInstance == null)
			_mInstance = new SettingWnd();
		return _mInstance;
	}

	private SettingWnd() {
		super(UIManager.getInstance().getTopLay(), "SettingWnd",
				UIShowType.DROP, UILayFixType.Custom, true);
	}
}
