package com.Velnenor.phoneGame.UI.fight.bottom;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;

/**
 * 道具按钮: the item's icon with the count held on it.
 */
public class BtnItem extends DisplayObjectContainer {
	/** Icons of slots 1 (sniper bullet), 2 (fireball), 3 (+5 s) and 4 (+5 steps). */
	private static final String[] ICONS = { "global/PPl-dt1zd75X75.png", "global/PPl-djqhq75X75.png",
			"wnd/PPl-dj5sqsjtz70X78.png", "global/PPl-dj5bu75X75.png" };

	private Sprite_m _mIcon = Sprite_m.getSprite_m();
	private SeriesSprite _mNum = SeriesSprite.getObj();

	public BtnItem() {
		addActor(_mIcon);
		addActor(_mNum);
		_mNum.setPosition(52, 0);
	}

	/** 绑定道具栏位 */
	public void init(int slot) {
		// slot runs from 1 to 4. A slot of 0 or 5 throws ArrayIndexOutOfBoundsException.
		_mIcon.setTexture(ICONS[slot - 1]);
		// The origin is taken from the icon's size, so it must come after setTexture. Scaling then
		// pivots on the icon's centre.
		setOrigin(_mIcon.getWidth() / 2, _mIcon.getHeight() / 2);
	}

	/** 更新道具数量 */
	public void updateNum(int count) {
		_mNum.setDisplay(GameUtils.getAssetUrl(32, count));
	}
}
