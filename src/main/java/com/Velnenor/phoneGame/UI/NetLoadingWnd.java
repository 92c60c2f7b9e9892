package com.Velnenor.phoneGame.UI;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;

/**
 * Modal "waiting for the server" overlay shown while a request is pending; the reply handlers
 * hide it.
 */
public class NetLoadingWnd extends UIWnd {
	private static NetLoadingWnd _mInstance;

	public static NetLoadingWnd getInstance() {
		if (_mInstance == null)
			_mInstance = new NetLoadingWnd();
		return _mInstance;
	}

	private NetLoadingWnd() {
		super(UIManager.getInstance().getCapLay(), "", UIShowType.NONE,
				UILayFixType.Custom, true);
	}

	/**
	 * Shows the overlay with the spinner at its default place, the screen centre.
	 */
	public void showLoading() {
	}

	/**
	 * Shows the overlay with the spinner centred at (x, y).
	 */
	public void showLoading(float x, float y) {
	}
}
