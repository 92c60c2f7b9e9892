package com.Velnenor.phoneGame.UI;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

/**
 * Modal "waiting for the server" overlay shown while a request is pending; the reply handlers
 * hide it. It sits on the cap layer, over every window that sends requests, and its invisible
 * mask blocks taps.
 */
public class NetLoadingWnd extends UIWnd {
	private static NetLoadingWnd _mInstance;

	public static NetLoadingWnd getInstance() {
		if (_mInstance == null)
			_mInstance = new NetLoadingWnd();
		return _mInstance;
	}

	private Sprite_m _mSpinner;

	private NetLoadingWnd() {
		super(UIManager.getInstance().getCapLay(), "", UIShowType.NONE,
				UILayFixType.Custom, true);
		// The mask is all but invisible at 0.01 alpha, yet still takes every tap.
		setMaskAlpha(0.010f);
		_mSpinner = Sprite_m.getSprite_m("global/loading.png");
		// With a centre origin the spinner turns in place.
		_mSpinner.setOrigin(Align.center);
		// One full turn a second, for as long as the window exists.
		_mSpinner.addAction(Actions.forever(Actions.rotateBy(-360, 1f)));
		addActor(_mSpinner);
	}

	/**
	 * Shows the overlay with the spinner at its default place, the screen centre.
	 */
	public void showLoading() {
		showLoading(UIManager.UILayWidth * 0.5f, UIManager.UILayHeight * 0.5f);
	}

	/**
	 * Shows the overlay with the spinner centred at (x, y); a second call only moves it.
	 */
	public void showLoading(float x, float y) {
		// The spinner is centred on (x, y), less half its size on each side.
		_mSpinner.setPosition(x - _mSpinner.getWidth() * 0.5f, y - _mSpinner.getHeight() * 0.5f);
		show();
	}
}
