package com.Velnenor.phoneGame.UI.Login;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;

/**
 * 7-day login reward window (登录奖励), opened from the map icon and once a day on the map.
 */
public class LoginRewardWnd extends UIWnd {
	private static LoginRewardWnd _mInstance;

	public static LoginRewardWnd getInstance() {
		if (_mInstance == null)
			_mInstance = new LoginRewardWnd();
		return _mInstance;
	}

	private LoginRewardWnd() {
		super(UIManager.getInstance().getTopLay(), "LoginRewardWnd",
				UIShowType.DROP, UILayFixType.Custom, true);
	}
}
