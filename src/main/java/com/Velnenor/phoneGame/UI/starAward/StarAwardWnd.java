package com.Velnenor.phoneGame.UI.starAward;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;

/**
 * Star reward panel opened from the star progress container on the map. Not modal: the mask that
 * PacksComposing puts behind it closes it.
 */
public class StarAwardWnd extends UIWnd {
	private static StarAwardWnd _mInstance;

	public static StarAwardWnd getInstance() {
		if (_mInstance == null)
			_mInstance = new StarAwardWnd();
		return _mInstance;
	}

	private StarAwardWnd() {
		super(UIManager.getInstance().getTopLay(), "StarAwardWnd",
				UIShowType.DROP, UILayFixType.Custom, false);
	}
}
