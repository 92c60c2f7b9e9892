package com.Velnenor.phoneGame.UI.Material;

import com.Velnenor.plugins.display.DisplayObjectContainer;

/**
 * Icon of one goods item, used in the drop lists of BeginWnd and ResWinWnd; pooled.
 */
public class MaterialIcon extends DisplayObjectContainer {

	/**
	 * An icon from the pool, or a new one.
	 */
	public static MaterialIcon getIcon() {
		return new MaterialIcon();
	}

	/**
	 * Sets the icon to goods goodsId, replacing any previous one.
	 */
	public void getIconCon(int goodsId, int type) {
	}

	/**
	 * Releases what getIconCon created and resets the icon before it goes back to the pool.
	 */
	public void cleanObj() {
	}
}
