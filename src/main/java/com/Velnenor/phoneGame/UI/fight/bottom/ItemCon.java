/*
 * Holds three item buttons stacked down the left of the fight screen and turns presses into
 * item-use requests or a purchase window. init gives each slot its item id and sets visibility for
 * the guide, and updateText fills in the owned counts. A press plays a short squash animation,
 * then sends a use request if the item is owned, or suspends the scene and opens the buy window if
 * not. The item takes effect only later, in onServerUseBack, which fires a skill or adds steps or
 * time and then refreshes the counts.
 */
package com.Velnenor.phoneGame.UI.fight.bottom;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.fight.FightDataCfg;
import com.Velnenor.phoneGame.UI.fight.FightManager;
import com.Velnenor.phoneGame.UI.guide.GuideData;
import com.Velnenor.phoneGame.UI.guide.GuideWnd;
import com.Velnenor.phoneGame.UI.mall.BuyPropWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.net.ProSender;
import com.Velnenor.phoneGame.pp.PPType;
import com.Velnenor.phoneGame.scene.GameWorldScene;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 道具容器
 */
public class ItemCon extends DisplayObjectContainer{
	/**
	 * Top, middle and bottom slots: item1 shows the JUJIQIANG count, item2 HUOQIU, and item3 BuShu
	 * or SHIJIAN depending on the level's limit.
	 */
	private BtnItem item1;
	private BtnItem item2;
	private BtnItem item3;
	
	public ItemCon(){
		item1 = new BtnItem();
		item1.setPosition(13, 232);
		item2 = new BtnItem();
		item2.setPosition(13, 159);
		item3 = new BtnItem();
		item3.setPosition(13, 86);
		
		addActor(item1);
		addActor(item2);
		addActor(item3);
		
		// All three buttons share one listener, which tells them apart by the event's listener
		// target.
		item1.addEventListener("TouchDown", ICOnTouchDown);
		item2.addEventListener("TouchDown", ICOnTouchDown);
		item3.addEventListener("TouchDown", ICOnTouchDown);
	}
	
	

	public void init(){
		item1.init(1);
		item2.init(2);
		// Slot 3 gets id 3 in a timed level and id 4 in any other level.
		if(GameWorldScene.getInstance().isLimitTime()){
			item3.init(3);
		}else{
			item3.init(4);
		}
		
		showItemsForGuide();
		
	}
	
	private void showItemsForGuide(){
		// While guide mode is on, before scene 15 is reached and with no score on it yet, all
		// items start hidden. The first two come back once the buy-item guide step is finished,
		// but the third stays hidden. Otherwise all three are shown.
		if(GameValue.isGuide && GameValue.maxScene<15 &&  GameValue.getSceneMaxScore(15)<=0){
			item1.setVisible(false);
			item2.setVisible(false);
			item3.setVisible(false);
			if(GameValue.isGuide)if(GuideData.getInstance().isFinish(GuideData.buyPro_guide)){
				item1.setVisible(true);
				item2.setVisible(true);
			}
		}else{
			item1.setVisible(true);
			item2.setVisible(true);
			item3.setVisible(true);
		}
	}
	
	/**
	 * Fades the first two items in one after the other (0.4 s, then 0.3 s) and opens the prop
	 * guide only after the first fade ends; the third item is left as it is.
	 */
	public void displayItem(){
		item1.setVisible(true);
		item2.setVisible(true);
		item1.getColor().a = 0;
		item2.getColor().a = 0;
		item1.addAction(Actions.sequence(Actions.alpha(1, 0.4f), Actions.run(new Runnable() {
			public void run() {
				item2.addAction(Actions.alpha(1, 0.3f));
				GuideWnd.getInstance().setGuide(GuideWnd.Prop_guid);
				GuideWnd.getInstance().show();
			}})));
	}
	
	public void updateText(){
		// Counts are refreshed only while the container is attached. In a level with neither a
		// step nor a time limit, item3's count stays as it was.
		if(getParent()!=null){
			item1.updateNum(GoodsEnum.getGoodsNum(GoodsEnum.JUJIQIANG));
			item2.updateNum(GoodsEnum.getGoodsNum(GoodsEnum.HUOQIU));
			if(GameWorldScene.getInstance().isLimitStep()){
				item3.updateNum(GoodsEnum.getGoodsNum(GoodsEnum.BuShu));
			}else if(GameWorldScene.getInstance().isLimitTime()){
				item3.updateNum(GoodsEnum.getGoodsNum(GoodsEnum.SHIJIAN));
			}
		}
			
	}
	
	/**
	 * Clearing actions first stops an earlier fade from fighting the new one. Restoring is skipped
	 * when alpha is already 1.
	 */
	public void setAlphaLow(boolean low){
		if(low){
			clearActions();
			addAction(Actions.alpha(0.1f, 0.1f));
		}else{
			if(getColor().a<1){
				clearActions();
				addAction(Actions.alpha(1, 0.1f));
			}
		}
	}
	
	private IEventCallBack<TouchEvent> ICOnTouchDown = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			// The event is stopped before any check, so even an ignored press never reaches other
			// listeners.
			e.stopImmediatePropagation();
			if(FightManager.mIsChanging) return;
			if(GameWorldScene.getInstance().isEnd())return;
			
			if(e.getListenerTarget().equals(item1)){
				// The two skill items are blocked while mIsUseSkill is set, which onServerUseBack
				// does after a confirmed use.
				if(FightManager.mIsUseSkill)return;
				item1.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
					public void run() {
						// The count is checked when the 0.2 s press animation ends, not at touch
						// time.
						if(GoodsEnum.getGoodsNum(GoodsEnum.JUJIQIANG)>0){
							ProSender.getInstance().sendUseItem(GoodsEnum.JUJIQIANG, 1, 1);
							// In guide mode on level 13 with no stars yet, using this item opens
							// the prop guide unless the buy-item guide step is already finished.
							if(GameValue.isGuide 
									&& GuanDataMgr.getInstance().mCurrGuanId == 13
									&& GuanDataMgr.getSceneStar(13)<=0){
								if(!GuideData.getInstance().isFinish(GuideData.buyPro_guide))GuideWnd.getInstance().prop();
							}
						}else{
							GameWorldScene.getInstance().setSuspend(true);
							BuyPropWnd.getInstance().showType(GoodsEnum.JUJIQIANG);
						}
					}})));
				
			}else if(e.getListenerTarget().equals(item2)){
				if(FightManager.mIsUseSkill)return;
				item2.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
					public void run() {
						if(GoodsEnum.getGoodsNum(GoodsEnum.HUOQIU)>0){
							ProSender.getInstance().sendUseItem(GoodsEnum.HUOQIU, 1, 1);
						}else{
							GameWorldScene.getInstance().setSuspend(true);
							BuyPropWnd.getInstance().showType(GoodsEnum.HUOQIU);
						}
					}})));
				
			}else if(e.getListenerTarget().equals(item3)){
				// This slot reacts only in a step- or time-limited level and, unlike the first
				// two, ignores mIsUseSkill. The limit type is checked again when the animation
				// ends.
				if(GameWorldScene.getInstance().isLimitStep() || GameWorldScene.getInstance().isLimitTime()){
					item3.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
						public void run() {
							if(GameWorldScene.getInstance().isLimitStep()){
								if(GoodsEnum.getGoodsNum(GoodsEnum.BuShu)>0){
									ProSender.getInstance().sendUseItem(GoodsEnum.BuShu, 1, 1);
								}else{
									GameWorldScene.getInstance().setSuspend(true);
									BuyPropWnd.getInstance().showType(GoodsEnum.BuShu);
								}
							}else if(GameWorldScene.getInstance().isLimitTime()){
								if(GoodsEnum.getGoodsNum(GoodsEnum.SHIJIAN)>0){
									ProSender.getInstance().sendUseItem(GoodsEnum.SHIJIAN, 1, 1);
								}else{
									GameWorldScene.getInstance().setSuspend(true);
									BuyPropWnd.getInstance().showType(GoodsEnum.SHIJIAN);
								}
							}
						}})));
				}
			}
			
			
		}
	};
	
	
	/**
	 * 使用道具反馈
	 */
	public void onServerUseBack(int itemId){
		// Applies an item only after the server confirms its use; any other id has no effect.
		if(itemId == GoodsEnum.JUJIQIANG){
			FightManager.getInstance().useSkill(PPType.skillBullet.getIndex(), null);
			FightDataCfg.mUseJuJiD ++;
			// While this flag stays set, presses on the first two slots are ignored.
			FightManager.mIsUseSkill = true;
			updateText();
		}else if(itemId == GoodsEnum.HUOQIU){
			FightManager.getInstance().useSkill(PPType.blaze.getIndex(), null);
			FightDataCfg.mUseHuoQiu ++ ;
			FightManager.mIsUseSkill = true;
			updateText();
		}else if(itemId == GoodsEnum.BuShu){
			// Each use adds 5 steps, so 3 steps left become 8, and the step display is given the
			// new total.
			FightDataCfg.mLeftStep += 5;
			OverStepUI.getInstance().updateStep(FightDataCfg.mLeftStep);
			OverStepUI.getInstance().playAddEff();
			FightDataCfg.mUseBuShu ++ ;
			updateText();
			
			AudioPlayer.getInstance().playSound("audio/addBT_use.mp3");
		}else if(itemId == GoodsEnum.SHIJIAN){
			// Each use adds 5000 to the remaining time, so 12000 becomes 17000, and the time
			// display is given the new total.
			FightDataCfg.mLeftTime += 5000;
			OverStepUI.getInstance().updateTime(FightDataCfg.mLeftTime);
			OverStepUI.getInstance().playAddEff();
			FightDataCfg.mUseShiJian ++ ;
			updateText();
			
			AudioPlayer.getInstance().playSound("audio/addBT_use.mp3");
		}
	}
	
}
