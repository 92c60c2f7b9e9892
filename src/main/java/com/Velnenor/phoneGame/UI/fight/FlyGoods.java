package com.Velnenor.phoneGame.UI.fight;

import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * 飞行的道具图标
 */
public class FlyGoods extends DisplayObjectContainer {

	/** A new instance on every call, so flights can overlap. */
	public static FlyGoods getObj() {
		return new FlyGoods();
	}

	private FlyGoods() {
	}

	public void playFly(int itemId, int num, Group parent, int x, int y) {
	}
}
