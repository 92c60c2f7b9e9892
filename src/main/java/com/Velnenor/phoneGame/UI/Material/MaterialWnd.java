package com.Velnenor.phoneGame.UI.Material;

import com.Velnenor.phoneGame.UI.Chestwnd;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.PagLadingWnd;
import com.Velnenor.phoneGame.UI.cj.ChoujiangBox;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.PropTipData;
import com.Velnenor.phoneGame.data.PropTipDataMgr;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;

/**
 * Info pop-up of one material, opened from a drop icon in BeginWnd or a chest reward. "Go"
 * leaves the map for the page that gives the material (the lottery for keys, the role page
 * otherwise) and has the window it came from shown again on the way back.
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

	private int _mGoodsId;

	private MaterialWnd() {
		super(UIManager.getInstance().getTopLay(), "MaterialWnd",
				UIShowType.DROP, UILayFixType.Custom, true);
		setPosition(270 - getWidth() * 0.5f, 480 - getHeight() * 0.5f);
		getChildByName("btnClose").addEventListener("TouchDown", onTouch);
		getChildByName("btnGo").addEventListener("TouchDown", onTouch);
	}

	/**
	 * Opens the window for material goodsId.
	 */
	public void showWnd(int goodsId) {
		_mGoodsId = goodsId;
		getChildByName("pro_icon").setTexture(GuanDataMgr.getInstance().getRandomDropUrl(goodsId));
		getChildByName("pro_name").setTexture("wnd/ppl_name" + goodsId + ".png");
		PropTipData tip = PropTipDataMgr.getInstance().getPropTip(goodsId);
		// Without a tip, the frame, type and description are all cleared.
		getChildByName("pro_iconBG").setTexture(tip == null ? null : "wnd/ppl_q" + tip.mQuality + ".png");
		getChildByName("pro_type").setTexture(tip == null ? null : "wnd/ppl_type" + tip.mType + ".png");
		getChildByName("pro_desc").setTexture(tip == null ? null : "wnd/ppl_desc" + tip.mType + ".png");
		show();
		AudioPlayer.getInstance().playSound("audio/dialog.mp3");
	}

	private IEventCallBack<TouchEvent> onTouch = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			// Both buttons close the window first.
			hide();
			if (e.getListenerTargetName().equals("btnGo")) {
				isShowBox = Chestwnd.getInstance().getParent() != null;
				// After Go exactly one of the two flags is true: the chest window if it was open,
				// BeginWnd otherwise.
				isShowBegin = !isShowBox;
				// The page transition hides BeginWnd, not the chest window.
				if (isShowBox)
					Chestwnd.getInstance().hide();
				int page = _mGoodsId == GoodsEnum.YaoShi ? 3 : 2;
				// Keys (YaoShi) lead to page 3, the lottery, with its back button shown; every
				// other material leads to page 2.
				if (page == 3)
					ChoujiangBox.getInstance().isShowBackBtn(true);
				PagLadingWnd.getInstance().showWnd(1, page);
			}
		}
	};
}
