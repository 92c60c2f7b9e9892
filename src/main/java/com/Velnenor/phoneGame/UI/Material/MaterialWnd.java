package com.Velnenor.phoneGame.UI.Material;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;

/**
 * Info pop-up of one material, opened from a drop icon in BeginWnd.
 */
public class MaterialWnd extends UIWnd {
	private static MaterialWnd _mInstance;

	public static MaterialWnd getInstance() {
		if (_mInstance == null)
			_mInstance = new MaterialWnd();
		return _mInstance;
	}

	/** When true, BeginWnd is shown again once the page transition is back on the map. */
	public static boolean isShowBegin = false;
	/** When true, Chestwnd is shown again once the page transition is back on the map. */
	public static boolean isShowBox = false;

	private MaterialWnd() {
		super(UIManager.getInstance().getTopLay(), "MaterialWnd",
				UIShowType.DROP, UILayFixType.Custom, true);
	}

	/**
	 * Opens the window for material goodsId.
	 */
	public void showWnd(int goodsId) {
	}
}
