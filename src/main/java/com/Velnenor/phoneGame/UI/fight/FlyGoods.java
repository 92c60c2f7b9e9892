package com.Velnenor.phoneGame.UI.fight;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 飞行的道具图标: an item's icon with "x count" that rises, fades and frees itself.
 */
public class FlyGoods extends DisplayObjectContainer {

	/** A new instance on every call, so flights can overlap. */
	public static FlyGoods getObj() {
		return new FlyGoods();
	}

	/** It shows and takes no taps. */
	private FlyGoods() {
		setTouchable(Touchable.disabled);
	}

	/** Flies from (x, y) in parent. */
	public void playFly(int itemId, int num, Group parent, int x, int y) {
		// Added first, so x and y are in parent's coordinates.
		parent.addActor(this);
		setPosition(x, y);
		Sprite_m icon = Sprite_m.getSprite_m(GuanDataMgr.getInstance().getRandomDropUrl(itemId));
		Sprite_m cheng = Sprite_m.getSprite_m("global/xh.png");
		cheng.setPosition(icon.getWidth(), 0);
		SeriesSprite count = SeriesSprite.getObj(GameUtils.getAssetUrl(32, num), 0);
		count.setPosition(cheng.getX() + cheng.getWidth(), 0);
		addActor(icon);
		addActor(cheng);
		addActor(count);
		// Rises 120 units while fading out, both over 1 s, then frees itself.
		addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, 120, 1f), Actions.fadeOut(1f)), Actions.run(new Runnable() {
			public void run() {
				// Detached from parent first. The children then go to the pool and are cleared, so
				// the instance holds nothing afterwards.
				remove();
				// Iterates over a copy of the child list.
				for (Actor child : getChildren().toArray())
					ObjPool.getInstance().addPool(child);
				clearChildren();
			}
		})));
	}
}
