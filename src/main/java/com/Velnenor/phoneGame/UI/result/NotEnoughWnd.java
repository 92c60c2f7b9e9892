/*
 * A top-layer tip holding one image, created on first use and placed at a fixed spot each time it
 * is shown.
 */
package com.Velnenor.phoneGame.UI.result;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.Sprite_m;

/**
 * 战力不足提示
 */
public class NotEnoughWnd extends UIWnd {
	private static NotEnoughWnd _mInstance;

	public static NotEnoughWnd getInstance() {
		if (_mInstance == null) {
			_mInstance = new NotEnoughWnd();
		}
		return _mInstance;
	}

	private NotEnoughWnd() {
		super(UIManager.getInstance().getTopLay(), "",
				UIShowType.NONE, UILayFixType.Custom, false);
		addActor(Sprite_m.getSprite_m("global/zlbz.png"));
	}

	@Override
	public void show() {
		super.show();
		// Set after super.show(), so every opening ends at this spot.
		setPosition(68, 830);
	}
}
