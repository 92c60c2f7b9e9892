package com.Velnenor.phoneGame.UI.Material;

import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.PropTipData;
import com.Velnenor.phoneGame.data.PropTipDataMgr;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.pool.ObjPool;

/**
 * Icon of one goods item, used in the drop lists of BeginWnd and ResWinWnd; pooled. The goods
 * picture lies in the middle of its 90x90 quality frame.
 */
public class MaterialIcon extends DisplayObjectContainer {
	//品质框
	private Sprite_m _mFrame = Sprite_m.getSprite_m();
	//物品图标
	private Sprite_m _mIcon = Sprite_m.getSprite_m();

	private MaterialIcon() {
		addActor(_mFrame);
		addActor(_mIcon);
		// The 20 offset on each side of the 90 frame leaves a 50 by 50 picture in its middle.
		_mIcon.setPosition(20, 20);
	}

	/**
	 * An icon from the pool, or a new one.
	 */
	public static MaterialIcon getIcon() {
		MaterialIcon icon = ObjPool.getInstance().getPool(MaterialIcon.class);
		if (icon == null)
			return new MaterialIcon();
		// A new icon is already clean; only a pooled one needs a reset.
		icon.reset();
		return icon;
	}

	/**
	 * Sets the icon to goods goodsId, replacing any previous one; type 1 puts it in the frame of
	 * its quality, when the goods has one.
	 */
	public void getIconCon(int goodsId, int type) {
		_mIcon.setTexture(GuanDataMgr.getInstance().getRandomDropUrl(goodsId));
		PropTipData tip = PropTipDataMgr.getInstance().getPropTip(goodsId);
		// A null texture clears the frame when type is not 1 or the goods has no tip, so a pooled
		// icon drops its old frame.
		_mFrame.setTexture(type == 1 && tip != null ? "wnd/ppl_q" + tip.mQuality + ".png" : null);
	}

	/**
	 * Releases what getIconCon created and resets the icon before it goes back to the pool.
	 */
	public void cleanObj() {
		reset();
	}
}
