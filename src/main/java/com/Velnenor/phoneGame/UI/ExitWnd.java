package com.Velnenor.phoneGame.UI;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;

/**
 * Modal dialog that asks the player to confirm quitting the game; opened by phoneGame.exitGame().
 */
public class ExitWnd extends UIWnd {
	private static ExitWnd _mInstance;

	public static ExitWnd getInstance() {
		if (_mInstance == null)
			_mInstance = new ExitWnd();
		return _mInstance;
	}

	private ExitWnd() {
		super(UIManager.getInstance().getCapLay(), "", UIShowType.NONE,
				UILayFixType.Custom, true);
	}
}
