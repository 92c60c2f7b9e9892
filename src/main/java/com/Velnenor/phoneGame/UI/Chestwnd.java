package com.Velnenor.phoneGame.UI;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;

/**
 * Reward window of a map chest; also flies reward images to the top resource bar for the pack
 * windows.
 */
public class Chestwnd extends UIWnd {
	private static Chestwnd _mInstance;

	public static Chestwnd getInstance() {
		if (_mInstance == null)
			_mInstance = new Chestwnd();
		return _mInstance;
	}

	/** Id of the chest whose rewards the window shows; set before show() and kept between shows. */
	public int mBoxId;

	private Chestwnd() {
		super(UIManager.getInstance().getTopLay(), "Chestwnd", UIShowType.DROP,
				UILayFixType.Custom, true);
	}

	/**
	 * The server's answer to opening tier rewardId of chest boxId: grants that tier's rewards,
	 * marks the tier claimed and refreshes.
	 */
	public void onServerBoxBack(int boxId, int rewardId) {
	}

	/**
	 * Flies an image of imgUrl from (fromX, fromY) to (toX, toY), the counter of goodsId on the
	 * top resource bar, in stage coordinates.
	 */
	public void fly(String imgUrl, int goodsId, int delay, int fromX, int fromY,
			int toX, int toY, boolean pulse, boolean refresh) {
	}
}
