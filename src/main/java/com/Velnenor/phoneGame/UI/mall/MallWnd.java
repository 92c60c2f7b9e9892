package com.Velnenor.phoneGame.UI.mall;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;

/**
 * The shop (商城). Pages: 1 diamonds, 2 stamina, 3 gold.
 */
public class MallWnd extends UIWnd {
	private static MallWnd _mInstance;

	public static MallWnd getInstance() {
		if (_mInstance == null)
			_mInstance = new MallWnd();
		return _mInstance;
	}

	/** True while the mall is open. */
	public static boolean IsShow = false;

	private MallWnd() {
		super(UIManager.getInstance().getTipLay(), "MallWnd", UIShowType.DROP,
				UILayFixType.Custom, true);
	}

	/**
	 * Selects page (1 diamonds, 2 stamina, 3 gold) and opens the mall, or refreshes it when it is
	 * already open.
	 */
	public void setPage(int page, boolean flag) {
	}

	/**
	 * Rebuilds the entries of the current page.
	 */
	public void showData() {
	}
}
