package com.Velnenor.phoneGame.UI.result;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.Sprite_m;

/**
 * 胜利背景: the dimmed full screen behind the win window; it also keeps taps off the fight.
 */
public class WinBG extends UIWnd {
	private static WinBG _mInstance;

	public static WinBG getInstance() {
		if (_mInstance == null) {
			_mInstance = new WinBG();
		}
		return _mInstance;
	}

	/**
	 * No position is set, so the background image sits at the layer's origin.
	 */
	private WinBG() {
		super(UIManager.getInstance().getTopLay(), "",
				UIShowType.NONE, UILayFixType.Custom, false);
		addActor(Sprite_m.getSprite_m("wnd/l_bg_win.png"));
	}
}
