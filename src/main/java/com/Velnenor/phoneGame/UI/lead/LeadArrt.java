/*
 * A panel on the top layer that takes no touches. The constructor fixes its layout once, and each
 * showWnd call opens it and redraws the number and the lock.
 */
package com.Velnenor.phoneGame.UI.lead;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.data.LeadFashionData;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.utils.UtilRes;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * 主角属性面板: the panel of the lead shown on LeadWnd, with its number; grey with a lock while the
 * lead is not owned.
 */
public class LeadArrt extends UIWnd {
	private static LeadArrt _mInstance;

	/**
	 * Built on the first call; every caller gets the same panel, so each showWnd call replaces
	 * what an earlier one drew.
	 */
	public static LeadArrt getInstance() {
		if (_mInstance == null) {
			_mInstance = new LeadArrt();
		}
		return _mInstance;
	}

	private Sprite_m _mPanel = Sprite_m.getSprite_m("wnd/la_arrt.png");
	private Sprite_m _mLock = Sprite_m.getSprite_m("wnd/gq_suo.png");
	private SeriesSprite _mSex = SeriesSprite.getObj();

	private LeadArrt() {
		super(UIManager.getInstance().getTopLay(), "",
				UIShowType.NONE, UILayFixType.Custom, false);
		// Touches fall through to whatever lies beneath, since the panel has no controls of its
		// own.
		setTouchable(Touchable.disabled);
		setPosition(360, 720);
		addActor(_mPanel);
		addActor(_mSex);
		_mSex.setPosition(110, 20);
		// Added after the panel, so the lock draws over it.
		addActor(_mLock);
		_mLock.setPosition(130, 40);
	}

	public void showWnd(int sex, LeadFashionData data, boolean owned) {
		show();
		_mSex.setDisplay(GameUtils.getAssetUrl(68, sex));
		// Both branches set the shader, so a later call with owned true undoes an earlier grey.
		_mPanel.setShader(owned ? null : UtilRes.shaderGray);
		_mLock.setVisible(!owned);
	}
}
