package com.Velnenor.phoneGame.UI.Login;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;

/**
 * Pop-up of one cumulative sign-in tier (1 to 6), opened from its icon in ToTalSignWnd.
 */
public class ContinuWnd extends UIWnd {
	private static ContinuWnd _mInstance;

	public static ContinuWnd getInstance() {
		if (_mInstance == null)
			_mInstance = new ContinuWnd();
		return _mInstance;
	}

	private ContinuWnd() {
		super(UIManager.getInstance().getTopLay(), "ContinuWnd",
				UIShowType.DROP, UILayFixType.Custom, false);
	}

	/**
	 * Shows the window with tier times (1 to 6); refreshes it in place when already open.
	 */
	public void show31Data(int times) {
	}
}
