package com.Velnenor.phoneGame.UI.mall;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.pay.PayMrg;
import com.Velnenor.phoneGame.UI.pay.PayPrice;
import com.Velnenor.phoneGame.UI.pay.wnd.JinBiWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneTopInfo;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.CoinData;
import com.Velnenor.phoneGame.data.CoinMag;
import com.Velnenor.phoneGame.net.ProSender;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * The shop (商城). Pages: 1 diamonds, bought with money through the billing SDK (the pay items
 * PayMrg shows); 2 stamina and 3 gold, bought with diamonds (the mall entries that sell them),
 * short of diamonds to page 1. Page 2 also offers the stamina cap, page 3 the gold pack.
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

	private int _mPage = 1;
	/** The entries of the current page, rebuilt by showData. */
	private DisplayObjectContainer _mList = new DisplayObjectContainer();

	private MallWnd() {
		super(UIManager.getInstance().getTipLay(), "MallWnd", UIShowType.DROP,
				UILayFixType.Custom, true);
		setPosition(20, 100);
		addActor(_mList);
		getChildByName("btnClose").addEventListener("TouchDown", onTouchDown);
		for (int i = 1; i < 4; i++)
			getChildByName("tab" + i).addEventListener("TouchDown", onTouchDown);
	}

	/**
	 * Selects page (1 diamonds, 2 stamina, 3 gold) and opens the mall, or refreshes it when it is
	 * already open. The flag (true from the map's own shop entries) changes nothing.
	 */
	public void setPage(int page, boolean flag) {
		_mPage = page;
		show();
	}

	/** Opens the mall, if closed, and fills the current page. */
	@Override
	public void show() {
		// setPage calls show() on an open mall too, so only the first show plays the sound and
		// takes the map's pinch gestures; later calls just refill the page.
		if (!IsShow) {
			super.show();
			IsShow = true;
			AudioPlayer.getInstance().playSound("audio/dialog.mp3");
			if (SceneChangeWnd.getInstance().getParent() != null)// 移除地图放大缩小触屏事件
				SceneChangeWnd.getInstance().removeGestureEventLister();
		}
		showData();
	}

	@Override
	public void hide() {
		super.hide();
		IsShow = false;
		// Entries go back to the pool on close; the next show rebuilds them.
		clearList();
		if (SceneChangeWnd.getInstance().getParent() != null)// 开启地图放大缩小触屏事件
			SceneChangeWnd.getInstance().addGestureEventLister();
	}

	/**
	 * Rebuilds the entries of the current page, one row each from the top: goods icon, amount,
	 * price and a buy button named after the mall or pay id. The current tab is lit, the others
	 * greyed. The top bar shows the new counts.
	 */
	public void showData() {
		// The old page's entries are cleared first, or a tab switch would stack new rows on top of
		// them.
		clearList();
		SceneTopInfo.getInstance().updateText();
		for (int i = 1; i < 4; i++)
			getChildByName("tab" + i).setColor(i == _mPage ? Color.WHITE : Color.GRAY);
		int row = 0;
		if (_mPage == 1) {
			for (CoinData coin : CoinMag.getInstance().getMallList(GoodsEnum.ZUANSHI)) {
				// Only diamond entries whose pay id is marked shown in pay.txt get a row, so the
				// rows have no gaps.
				if (PayMrg.getInstance().isShow(coin.mId))
					addRow(row++, "wnd/sc_zs1.png", coin.mNum, PayPrice.getInstance().getURL(coin.mId), 0, coin.mId);
			}
		} else {
			for (CoinData coin : CoinMag.getInstance().getMallList(_mPage == 2 ? GoodsEnum.TILI : GoodsEnum.JINBI)) {
				addRow(row++, _mPage == 2 ? "wnd/sc_tl1.png" : "wnd/sc_jb1.png", coin.mNum, "wnd/sc_zsxiao.png", coin.mPrice, coin.mId);
			}
			// 体力上限 / 金币礼包
			if (_mPage == 2)
				addRow(row, "wnd/sc_tl2.png", 0, "wnd/l_tlsx.png", 0, GoodsEnum.TILISX);
			else if (PayMrg.getInstance().isShow(2024))
				addRow(row, "wnd/l_gift.png", 0, PayPrice.getInstance().getURL(2024), 0, 2024);
		}
	}

	/** One entry; an amount or price of 0 shows no digits. */
	private void addRow(int row, String icon, int num, String priceUrl, int price, int id) {
		// Rows run downward from the top: row 0 at y 540, row 1 at 430, row 2 at 320.
		float y = 540 - row * 110;
		add(Sprite_m.getSprite_m(icon), 40, y);
		if (num > 0)
			add(SeriesSprite.getObj(GameUtils.getAssetUrl(23, num), 0), 110, y + 20);
		add(Sprite_m.getSprite_m(priceUrl), 200, y + 15);
		if (price > 0)
			add(SeriesSprite.getObj(GameUtils.getAssetUrl(22, price), 0), 235, y + 18);
		Sprite_m buy = Sprite_m.getSprite_m("wnd/btn_buy.png");
		// onBuy parses this name back into the id, so the name must stay the plain number.
		buy.setName(String.valueOf(id));
		buy.addEventListener("TouchDown", onBuy);
		add(buy, 320, y);
	}

	private void add(Actor actor, float x, float y) {
		actor.setPosition(x, y);
		_mList.addActor(actor);
	}

	private void clearList() {
		// toArray takes a copy, so removing children inside the loop does not disturb the
		// iteration.
		for (Actor actor : _mList.getChildren().toArray()) {
			actor.remove();
			ObjPool.getInstance().addPool(actor);
		}
	}

	private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			// Targets are matched by identity against the named children of the layout.
			if (e.getTarget() == getChildByName("btnClose")) {
				hide();
			} else {
				for (int i = 1; i < 4; i++) {
					if (e.getTarget() == getChildByName("tab" + i))
						setPage(i, true);
				}
			}
		}
	};

	/**
	 * A buy button: diamonds through the billing SDK; stamina and gold through the server when the
	 * diamonds cover the price, else the diamond page; the stamina cap through the server; the gold
	 * pack in its own window.
	 */
	private IEventCallBack<TouchEvent> onBuy = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			Actor buy = (Actor) e.getTarget();
			buy.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f), Actions.scaleTo(1, 1, 0.1f)));
			int id = Integer.parseInt(buy.getName());
			// The stamina cap and the gold pack are checked before the page, since they sit on
			// pages 2 and 3 beside ordinary entries.
			if (id == GoodsEnum.TILISX) {
				ProSender.getInstance().sendBuyTLSX();
			} else if (id == 2024) {
				JinBiWnd.getInstance().show();
			} else if (_mPage == 1) {
				// On page 1 every button carries a pay id for the billing SDK.
				phoneGame.getInstance().buyItem(id);
			} else {
				CoinData coin = CoinMag.getInstance().getDataByID(id);
				// When the held currency falls short of the price, no request goes out and the
				// mall turns to the diamond page instead.
				if (GoodsEnum.getGoodsNum(coin.mMoneyType) >= coin.mPrice) {
					GameValue.isRefreshPro = false;
					ProSender.getInstance().sendMallBuy(coin.mId, 1);
				} else {
					setPage(1, false);
				}
			}
		}
	};
}
