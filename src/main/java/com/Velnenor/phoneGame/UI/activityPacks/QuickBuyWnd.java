/*
 * A singleton dialog on the tip layer for buying a prop quickly. showWnd looks up the prop's tip
 * data and price data, sets the icon, name, type, quality and description textures, shows a start
 * and end quality value for type 2 props, and draws the starting quantity. setPropNum redraws the
 * quantity and total cost and stores both. One touch handler, serving all four buttons, reads
 * those stored values. Buying sends a mall purchase when the balance covers the total and
 * otherwise opens mall page 1; serverBuyBack then runs after the server reply, using the same
 * quantity and price data.
 */
package com.Velnenor.phoneGame.UI.activityPacks;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.mall.GetTextTip;
import com.Velnenor.phoneGame.UI.mall.MallWnd;
import com.Velnenor.phoneGame.UI.newRoleInformation.NewRoleInfWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.CoinData;
import com.Velnenor.phoneGame.data.CoinMag;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.PropTipData;
import com.Velnenor.phoneGame.data.PropTipDataMgr;
import com.Velnenor.phoneGame.net.ProSender;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;

public class QuickBuyWnd extends UIWnd {
	/** 实例 */
	private static QuickBuyWnd mInstance;

	/** 获取实例 */
	public static QuickBuyWnd getInstance() {
		if (mInstance == null) {
			mInstance = new QuickBuyWnd();
		}
		return mInstance;
	}

	private SeriesSprite mStarG;	// 品质起始值
	private SeriesSprite mEndG;		// 品质结束值
	private Sprite_m mJG;			// 品质数值介绍
	private SeriesSprite mXH;		// 消耗钻石
	private SeriesSprite mprop;		// 道具数量

	/** 构造函数 */
	private QuickBuyWnd() {
		super(UIManager.getInstance().getTipLay(), "quickBuyWnd",
				UIShowType.DROP, UILayFixType.Custom, true);
		this.setPosition(18, 280);

		// 各种数字
		mStarG = SeriesSprite.getObj();
		addActor(mStarG);
		mEndG = SeriesSprite.getObj();
		addActor(mEndG);
		mJG = Sprite_m.getSprite_m("wnd/ppl_xxsjh.png");
		addActor(mJG);
		mXH = SeriesSprite.getObj();
		addActor(mXH);
		mprop = SeriesSprite.getObj();
		addActor(mprop);

		// All four buttons share one listener, which tells them apart by comparing the touch
		// target with each named child.
		this.getChildByName("btn_qx").addEventListener("TouchDown",
				onTouchDown);
		this.getChildByName("btn_buy").addEventListener("TouchDown",
				onTouchDown);
		this.getChildByName("btn_add").addEventListener("TouchDown",
				onTouchDown);
		this.getChildByName("btn_del").addEventListener("TouchDown",
				onTouchDown);

	}

	@Override
	public void show() {

		super.show();
	}

	/**
	 * Current purchase quantity: showWnd resets it, the add button raises it with no upper limit,
	 * and the del button never takes it below 1.
	 */
	private int mPropnum = 1;
	
	/**
	 * Price data for the prop last passed to showWnd; setPropNum, the buy branch and serverBuyBack
	 * all read it.
	 */
	CoinData coin = null;
	public void showWnd(int propId , int num) {
		PropTipData tipData = PropTipDataMgr.getInstance().getPropTip(propId);
		coin = CoinMag.getInstance().getPropXH(propId);
		// Without tip data the window is not shown, but coin has already been replaced by the new
		// prop's price data.
		if (tipData != null){
			show();
			mPropnum = num;
			this.getChildByName("pro_icon").setTexture(GuanDataMgr.getInstance().getRandomDropUrl(propId));
			this.getChildByName("pro_icon").setPosition(224 - 120.0f, 480 - 250.0f);
			this.getChildByName("pro_name").setTexture("wnd/ppl_name" + propId + ".png");
			this.getChildByName("pro_type").setTexture("wnd/ppl_type" + tipData.mType + ".png");
			this.getChildByName("pro_iconBG").setTexture("wnd/ppl_q" + tipData.mQuality + ".png");
			this.getChildByName("pro_desc").setTexture("wnd/ppl_desc" + tipData.mType + ".png");
			// 刷星
			if (tipData.mType == 2){
				mStarG.setVisible(true);
				mEndG.setVisible(true);
				mJG.setVisible(true);
				// 数字
				String[] ss = tipData.mValue.split(",");
				mStarG.setDisplay(GameUtils.getAssetUrl(40, Integer.parseInt(ss[0])), -3);
				mEndG.setDisplay(GameUtils.getAssetUrl(40, Integer.parseInt(ss[1])), -3);
				// Subtracting half the width centres each number on its x coordinate.
				mStarG.setPosition(305 - mStarG.getWidth() *.5f, 480 - 311);
				mEndG.setPosition(358 - mEndG.getWidth() *.5f, 480 - 311);
				mJG.setPosition(326, 480 - 306);
			}else{
				mStarG.setVisible(false);
				mEndG.setVisible(false);
				mJG.setVisible(false);
			}
			// The cost icon follows the currency: one texture for ZUANSHI and another for every
			// other money type.
			if(coin.mMoneyType == GoodsEnum.ZUANSHI){
				this.getChildByName("pro_XHType").setTexture("wnd/sc_zsxiao.png");
			}else{
				this.getChildByName("pro_XHType").setTexture("wnd/xjb.png");
			}
			setPropNum(mPropnum );
		}
	}
	/**
	 * The total is unit price times quantity, so a price of 20 and a quantity of 3 show and store
	 * 60; storing it lets the buy check compare against the latest total.
	 */
	private void setPropNum(int num){
		// 购买数量与总价
		mprop.setDisplay(GameUtils.getAssetUrl(23, num));
		mprop.setPosition(130 - mprop.getWidth() *.5f, 480 - 298);
		mXH.setDisplay(GameUtils.getAssetUrl(22, coin.mPrice * num));
		mXH.setPosition(333 - mXH.getWidth() *.5f, 480 - 260);
		mPropnum = num;
		mPriceNum = coin.mPrice * num;
	}

	@Override
	public void hide() {
		super.hide();
	}
	private int mPriceNum;
	private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			if (e.getTarget() == QuickBuyWnd.this.getChildByName("btn_qx")) {
				hide();
			} else if (e.getTarget() == QuickBuyWnd.this.getChildByName("btn_buy")) {
				
				// The held amount of the coin's currency must be at least the stored total.
				// isQuick stays true until serverBuyBack clears it.
				if(GoodsEnum.getGoodsNum(coin.mMoneyType) >= mPriceNum){
					PropTipDataMgr.isQuick = true;
					GameValue.isRefreshPro = false;
					// 发送服务器购买
					ProSender.getInstance().sendMallBuy(coin.mId, mPropnum);
				}else{
					// When the balance is too low, no request is sent and the mall is switched to
					// page 1.
					MallWnd.getInstance().setPage(1, false);
				}
			} else if (e.getTarget() == QuickBuyWnd.this.getChildByName("btn_add")) {
				mPropnum++;
				setPropNum(mPropnum);
			} else if (e.getTarget() == QuickBuyWnd.this.getChildByName("btn_del")) {
				// The quantity stops at 1.
				if (mPropnum != 1){
					mPropnum--;
					setPropNum(mPropnum);
				}
			}
		}
	};

	/**
	 * 服务器处理了通过商城图标调用服务器购买时,这里增加TIPS 和刷新钻石
	 * @param goodsId
	 */
	public void serverBuyBack(int goodsId) {
		// Clears the flag that the buy branch set before sending the request.
		PropTipDataMgr.isQuick = false;
		GoodsEnum.getInstance().refreshWnd(GoodsEnum.ZUANSHI); // 刷新钻石
		// 飘字提示
		GetTextTip.getInstance().TextAction(270, 420, mPropnum, coin.mItemId);
		// The side panel is refreshed only while the role info window is attached to a parent.
		if (NewRoleInfWnd.getInstance().getParent() != null) {
			// 属性处的侧面刷新
			NewRoleInfWnd.getInstance().RefreshNum();
		}
	}
}
