/*
 * A singleton purchase dialog for one in-battle prop. showType stores the prop type and calls
 * show, which runs updataNum to load that prop's art, its fixed goods id, unit price and bundle
 * count from CoinMag. The minus and plus buttons change the count and the running total, and the
 * buy button checks the coin or diamond balance before sending a mall purchase, or otherwise opens
 * the mall. While the stage-13 buy guide is pending, buying instead requests one free JUJIQIANG
 * and the dialog locks and unlocks buttons to steer the player. onServerBuyItemBack and
 * onServerGuideBack refresh the view after server replies.
 */
package com.Velnenor.phoneGame.UI.mall;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.fight.FightDataCfg;
import com.Velnenor.phoneGame.UI.fight.bottom.FightButtomUI;
import com.Velnenor.phoneGame.UI.guide.GuideData;
import com.Velnenor.phoneGame.UI.guide.GuideWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.CoinData;
import com.Velnenor.phoneGame.data.CoinMag;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.PropTipData;
import com.Velnenor.phoneGame.data.PropTipDataMgr;
import com.Velnenor.phoneGame.net.ProSender;
import com.Velnenor.phoneGame.scene.GameWorldScene;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

public class BuyPropWnd extends UIWnd{
	/**
	 * Prop type passed to showType; it picks the art and goods id in updataNum and the currency in
	 * updateNum and the buy check.
	 */
	private int uiType;
	/**
	 * Running total cost, kept equal to price2 times numProp by the plus and minus handlers.
	 */
	private int priceProp;
	/**
	 * Unit price of one step of the count.
	 */
	private int price2;
	/**
	 * Quantity to buy, reset from the goods data each time the window is shown.
	 */
	private int numProp;
	private Sprite_m propAddBtn;
	private Sprite_m propJianBtn;
	private Sprite_m buyBtn;
	private Sprite_m propIcon;
	private Sprite_m propTitle;
	private Sprite_m propMs;
	private Sprite_m mLimit;
	private SeriesSprite zsNum;
	private SeriesSprite xhZsNum;
	private static BuyPropWnd mInstance;
	private SeriesSprite limitCount;
	private Sprite_m numBg;
	private Sprite_m _mMoneyIcon;
	private PropTipData tipData;
	private SeriesSprite propNum;
	
	public static BuyPropWnd getInstance(){
		if(mInstance == null){
			mInstance = new BuyPropWnd();
		}
		return mInstance;
	}
	/**
	 * Goods id sent with the purchase; stays at its previous value (0 at first) if the type
	 * matches none of the four branches in updataNum.
	 */
	private int _mGoodsId = 0;
	public BuyPropWnd(){
		super(UIManager.getInstance().getTipLay(),"buyPropWnd",UIShowType.DROP,UILayFixType.Custom,true);
		// Centres the window on the point (270, 480).
		setPosition(270-getWidth()/2,480-getHeight()/2);
		// Must run before the close listener is added so the child sprites and listeners exist
		// before any touch.
		initData();
		getChildByName("btnClose").addEventListener("TouchDown",onTouch);
	}
	@Override
	public void show() {
		super.show();
		// Refreshes art, prices and count for the type set by showType before the guide check
		// reads the buttons.
		updataNum(uiType);
		if(GameValue.isGuide && GuanDataMgr.getInstance().mCurrGuanId == 13
				&&GuanDataMgr.getSceneStar(13) <= 0&&!GuideData.getInstance().isFinish(GuideData.buyPro_guide)){
			// A disabled minus button means the guide has already locked this window, so the guide
			// step is not started again and the dialog sound is skipped.
			if(!propJianBtn.isTouchable())
				return ;
			GuideWnd.getInstance().prop();
			propJianBtn.setTouchable(Touchable.disabled);
			propAddBtn.setTouchable(Touchable.disabled);
			getChildByName("btnClose").setTouchable(Touchable.disabled);
		}
		AudioPlayer.getInstance().playSound("audio/dialog.mp3");
	}
	@Override
	public void hide() {
		super.hide();
		// The game scene is resumed only while it is attached to a parent.
		if(GameWorldScene.getInstance().getParent()!=null)
			GameWorldScene.getInstance().setSuspend(false);
	}
	
	private void initData() {
		_mMoneyIcon = Sprite_m.getSprite_m();
		zsNum = SeriesSprite.getObj();
		xhZsNum = SeriesSprite.getObj();
		propNum = SeriesSprite.getObj();
		propIcon = getChildByName("propIcon");
		propTitle = getChildByName("wordDa");
		propMs = getChildByName("wordXiao");
		buyBtn = getChildByName("buyBtn");
		propJianBtn = getChildByName("btnJian");
		propAddBtn = getChildByName("btnAdd");
		numBg = getChildByName("numBg");
		// These sprites are created here rather than found by name, so they must be added as
		// children below to be drawn.
		mLimit = Sprite_m.getSprite_m("global/ppl_djgm_yjxy.png");
		limitCount = SeriesSprite.getObj();
		mLimit.setPosition(335, 400);
		limitCount.setPosition(412, 402);
		addActor(_mMoneyIcon);
		addActor(zsNum);
		addActor(xhZsNum);
		addActor(propNum);
		addActor(mLimit);
		addActor(limitCount);
		propJianBtn.addEventListener("TouchDown", onTouch);
		propAddBtn.addEventListener("TouchDown", onTouch);
		buyBtn.addEventListener("TouchDown", onTouch);
		propNum.setPosition(numBg.getWidth()*0.5f-propNum.getWidth()*0.5f+185, 220);
	}
	public void showType(int type) {
		uiType = type ;
		show();
	}

	
	/**
	 * Besides the art, sets numProp to the bundle count, priceProp to price times count and price2
	 * to the unit price. For example, a unit price of 5 with a count of 1 gives priceProp 5.
	 */
	private void updataNum(int type) {
		tipData = PropTipDataMgr.getInstance().getPropTip(type);
		// With no tip data, the quality background keeps whatever texture it already had.
		if(tipData!=null){
			getChildByName("propBG").setTexture("wnd/ppl_q"+tipData.mQuality+".png");
			getChildByName("propBG").setPosition(208, 300);
		}
		if(type == GoodsEnum.SHIJIAN){
			propIcon.setTexture("wnd/PPl-dj5sqsjtz70X78.png");
			propTitle.setTexture("wnd/zjsj.png");
			propMs.setTexture("wnd/syhzjew5msj.png");
			_mGoodsId=31 ;
		}
		else if(type == GoodsEnum.BuShu){
			propIcon.setTexture("global/PPl-dj5bu75X75.png");
			propTitle.setTexture("global/zjbs.png");
			propMs.setTexture("global/syhewzj5b.png");
			_mGoodsId=33 ;
		}
		else if(type == GoodsEnum.HUOQIU){
			propIcon.setTexture("global/PPl-djqhq75X75.png");
			propTitle.setTexture("global/hqs.png");
			propMs.setTexture("global/xczxsypp.png");
			_mGoodsId=32 ;	
			getChildByName("propBG").setPosition(214, 297);
		}
		else if(type ==GoodsEnum.JUJIQIANG){
			propIcon.setTexture("global/PPl-dt1zd75X75.png");
			propTitle.setTexture("global/zd.png");
			propMs.setTexture("global/zndn.png");
			propMs.setX(217);
			_mGoodsId=34 ;	
			getChildByName("propBG").setPosition(211, 297);
		}
		
		CoinData s = CoinMag.getInstance().getDataByID(_mGoodsId);
		// A money type of JINBI shows the coin icon and the coin balance. Any other type shows the
		// diamond icon and balance.
		if(s.mMoneyType == GoodsEnum.JINBI){
			_mMoneyIcon.setTexture("global/sc_zsxiaojb.png");
			zsNum.setDisplay(GameUtils.getAssetUrl(40, GoodsEnum.getGoodsNum(GoodsEnum.JINBI)), 0);
		}else{
			_mMoneyIcon.setTexture("wnd/sc_zsxiao.png");
			zsNum.setDisplay(GameUtils.getAssetUrl(40, GoodsEnum.getGoodsNum(GoodsEnum.ZUANSHI)), 0);
		}
		_mMoneyIcon.setPosition(172,440);
		zsNum.setPosition(205,447);
		limitCount.setDisplay(GameUtils.getAssetUrl(40,FightDataCfg.mUseItemMax));
		numProp = s.mNum;
		priceProp = s.mPrice * s.mNum;
		price2 = s.mPrice;
		xhZsNum.setDisplay(GameUtils.getAssetUrl(40, s.mPrice), 0);
		propNum.setDisplay(GameUtils.getAssetUrl(41, s.mNum), 0);
		xhZsNum.setPosition(278, 152);
		// Centres the count over its background: x is half the background width minus half the
		// number width, plus 185.
		propNum.setPosition(numBg.getWidth()*0.5f-propNum.getWidth()*0.5f+185, 220);
		//引导 特殊处理
		if(GameValue.isGuide && GuanDataMgr.getInstance().mCurrGuanId == 13
				&&GuanDataMgr.getSceneStar(13) <= 0&&!GuideData.getInstance().isFinish(GuideData.buyPro_guide)){
			getChildByName("zsIcon").setTexture("global/ppl_djgm_mf.png");
			getChildByName("zsIcon").setPosition(245, 150);
			xhZsNum.setVisible(false);
		}else{
			if(s.mMoneyType == GoodsEnum.JINBI){
				getChildByName("zsIcon").setTexture("global/sc_zsxiaojb.png");
			}else{
				getChildByName("zsIcon").setTexture("wnd/sc_zsxiao.png");
			}
			getChildByName("zsIcon").setPosition(241, 145);
			xhZsNum.setVisible(true);
		}
	}
	/**
	 * goodsNum multiplies the bundle size in the goods data, so 2 bundles of 3 show a gain of 6.
	 */
	public void onServerBuyItemBack(int goodsId,int goodsNum){
		updateNum();
		FightButtomUI.getInstance().updateItem();
		CoinData data = CoinMag.getInstance().getDataByID(goodsId);
		GetTextTip.getInstance().TextAction(data.mNum*goodsNum, data.mItemId);
	}
	public void onServerGuideBack(){
		GuideWnd.getInstance().prop();
		FightButtomUI.getInstance().updateItem();
		// Clears the flag that the buy handler sets before requesting the free guide item.
		GameValue.isGuidePro = false;
		GetTextTip.getInstance().TextAction(1, GoodsEnum.JUJIQIANG);
	}
	/**
	 * Redraws balance, total and count after a change. The currency follows uiType: BuShu and
	 * SHIJIAN use coins, every other type diamonds.
	 */
	public void updateNum(){
		if(uiType == GoodsEnum.BuShu || uiType ==  GoodsEnum.SHIJIAN){
			zsNum.setDisplay(GameUtils.getAssetUrl(40, GoodsEnum.getGoodsNum(GoodsEnum.JINBI)), 0);
		}else{
			zsNum.setDisplay(GameUtils.getAssetUrl(40, GoodsEnum.getGoodsNum(GoodsEnum.ZUANSHI)), 0);
		}
		
		xhZsNum.setDisplay(GameUtils.getAssetUrl(40, priceProp), 0);
		propNum.setDisplay(GameUtils.getAssetUrl(41, numProp), 0);
		xhZsNum.setPosition(278, 152);
		propNum.setPosition(numBg.getWidth()*0.5f-propNum.getWidth()*0.5f+185, 220);
	}
	/**
	 * One listener shared by the minus, plus, buy and close buttons, told apart by the target of
	 * each touch.
	 */
	private IEventCallBack<TouchEvent> onTouch = new IEventCallBack<TouchEvent>() {
		
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			if(e.getListenerTarget() == propJianBtn){
				// The count never drops below 1; each step down also takes one unit price off the
				// total.
				if(numProp>1){
					numProp--;
					priceProp-=price2;
					updateNum();
				}
			}
			else if(e.getListenerTarget() == propAddBtn){
				// The count grows only while below 1001. For example, at count 2 and unit price 5,
				// a press gives count 3 and total 15.
				if(numProp<1001){
					numProp++;
					priceProp+=price2;
					updateNum();
				}
				
			}
			else if(e.getListenerTarget() == buyBtn){
				bntAction(e.getTarget());
				// Guide purchase: unlocks close, locks buy and asks the server for one JUJIQIANG
				// instead of charging.
				if(GameValue.isGuide && GuanDataMgr.getInstance().mCurrGuanId == 13
						&&GuanDataMgr.getSceneStar(13) <= 0&&!GuideData.getInstance().isFinish(GuideData.buyPro_guide)){
					getChildByName("btnClose").setTouchable(Touchable.enabled);
					buyBtn.setTouchable(Touchable.disabled);
					GameValue.isGuidePro =true;
					int [][] items = new int[1][2];
					items[0][0] = GoodsEnum.JUJIQIANG;
					items[0][1] = 1;
					ProSender.getInstance().sendGetItems(items);
				}else{
					if(uiType == GoodsEnum.BuShu || uiType ==  GoodsEnum.SHIJIAN){
						// Sends the purchase only when the balance covers the whole total;
						// otherwise it opens a page of the mall window.
						if(GoodsEnum.getGoodsNum(GoodsEnum.JINBI)>=priceProp){
							ProSender.getInstance().sendMallBuy(_mGoodsId, numProp);
						}else{
							MallWnd.getInstance().setPage(3,false);
						}
					}else{
						if(GoodsEnum.getGoodsNum(GoodsEnum.ZUANSHI)>=priceProp){
							ProSender.getInstance().sendMallBuy(_mGoodsId, numProp);
						}else{
							MallWnd.getInstance().setPage(1,false);
						}
					}
				}		
			}else if(e.getTarget()==getChildByName("btnClose")){
				bntAction(e.getTarget());
				// Closing during the guide re-enables the buttons the guide locked and advances
				// the guide.
				if(GameValue.isGuide && GuanDataMgr.getInstance().mCurrGuanId == 13
						&&GuanDataMgr.getSceneStar(13) <= 0&&!GuideData.getInstance().isFinish(GuideData.buyPro_guide)){
					propJianBtn.setTouchable(Touchable.enabled);
					propAddBtn.setTouchable(Touchable.enabled);
					buyBtn.setTouchable(Touchable.enabled);
					GuideWnd.getInstance().prop();
				}
				hide();
			}
			
			
		}
	};
	/**
	 * Press feedback: scales the touched actor to 0.8 and back to 1 over 0.1 s each, around its
	 * centre. The argument must be an Actor.
	 */
	public void bntAction(Object object){
		((Actor) object).setOrigin(Align.center);
		((Actor) object).addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f),
						Actions.scaleTo(1.0f, 1.0f, 0.1f)));
	}
}
