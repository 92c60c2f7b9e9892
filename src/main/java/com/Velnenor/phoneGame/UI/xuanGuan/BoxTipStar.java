package com.Velnenor.phoneGame.UI.xuanGuan;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;

/**
 * 宝箱星数提示
 */
public class BoxTipStar extends DisplayObjectContainer {
	private SeriesSprite _mNum = SeriesSprite.getObj();

	public BoxTipStar() {
		addActor(Sprite_m.getSprite_m("wnd/l_boxtip.png"));
		addActor(_mNum);
	}

	/** The chest's star count, centred on the star. */
	public void setStarNum(int num) {
		_mNum.setDisplay(GameUtils.getAssetUrl(13, num));
		// The width is known only after setDisplay; the digits are centred on x 30, so a width of
		// 20 puts them at x 20.
		_mNum.setPosition(30 - _mNum.getWidth() * 0.5f, 19);
	}

	/** Stops its actions; the tip stays where it is, to be shown again. */
	public void clearA() {
		clearActions();
	}
}
