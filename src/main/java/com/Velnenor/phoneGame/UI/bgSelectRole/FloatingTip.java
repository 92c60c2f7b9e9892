package com.Velnenor.phoneGame.UI.bgSelectRole;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;

/**
 * 战力变化飘字: the sign and the power difference, from pooled sprites.
 */
public class FloatingTip extends DisplayObjectContainer {
	private static FloatingTip _mInstance;

	public static FloatingTip getInstance() {
		if (_mInstance == null) {
			_mInstance = new FloatingTip();
		}
		return _mInstance;
	}

	private FloatingTip() {
		// Display only, so touches pass through.
		setTouchable(Touchable.disabled);
	}

	/** "+diff" in green when the power went up, "-diff" in red otherwise. */
	public void tipFight(int diff, boolean up) {
		Sprite_m sign = Sprite_m.getSprite_m(up ? "global/ft_up.png" : "global/ft_down.png");
		addActor(sign);
		SeriesSprite num = SeriesSprite.getObj(GameUtils.getAssetUrl(71, diff), 0);
		// The number starts at the sign's right edge.
		num.setPosition(sign.getWidth(), 0);
		addActor(num);
	}

	/** Takes every sprite that tipFight made back to the pool. */
	public void removeAll() {
		// Iterates over a copy, since remove() changes the child list.
		for (Actor child : getChildren().toArray()) {
			child.remove();
			// Removed before pooling, so it comes back out of the pool without a parent.
			ObjPool.getInstance().addPool(child);
		}
	}
}
