package com.Velnenor.plugins.UI;

import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A window: a UISprite with a named layout, an opening animation, a placement rule and an
 * optional modal mask.
 */
public class UIWnd extends UISprite {
	/** Folder of the layout images, under "images/". */
	public static String mUIImageBasePath;

	/**
	 * @param layoutName the layout to build, "" for none
	 * @param mask whether a modal mask lies behind the window while it is shown
	 */
	public UIWnd(Group parent, String layoutName, UIShowType showType, UILayFixType fixType, boolean mask) {
		super(parent);
	}

	/** The layout element registered under name, or null. */
	public Sprite_m getChildByName(String name) {
		return null;
	}

	public void setMaskAlpha(float alpha) {
	}
}
