/*
 * A singleton top bar on the UIManager tip layer that shows current and maximum stamina, diamonds,
 * gold, two extra item counters and a return button, and runs a stamina recovery countdown. onShow
 * calls updateText, which redraws every number and then either stops the countdown through
 * timeOver or starts it through PhysicalRecovery and timeRun. The countdown is one TimerManager
 * task named "timeCountTTTTT" that ticks every 1000 ms and shares _mCountMini, _mCountSecn and
 * _mIsTimeRuning with those methods. Tapping a resource group opens the mall on a matching page,
 * and tapping the mask over the return button acts on whichever of four other windows currently
 * has a parent.
 */
package com.Velnenor.phoneGame.UI.xuanGuan;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.Login.ToTalSignWnd;
import com.Velnenor.phoneGame.UI.PagLadingWnd;
import com.Velnenor.phoneGame.UI.cj.ChoujiangBox;
import com.Velnenor.phoneGame.UI.guide.GuideData;
import com.Velnenor.phoneGame.UI.guide.GuideWnd;
import com.Velnenor.phoneGame.UI.lead.LeadWnd;
import com.Velnenor.phoneGame.UI.mall.MallWnd;
import com.Velnenor.phoneGame.UI.newRoleInformation.NewRoleInfWnd;
import com.Velnenor.phoneGame.UI.result.ResLostWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class SceneTopInfo extends UIWnd{
	
	private static SceneTopInfo _mInstance;
	/**
	 * Seconds part of the countdown; the starting 60 is replaced by timeRun before any tick reads
	 * it.
	 */
	private int _mCountSecn = 60;//秒
	private int _mCountMini = 0;//分
	/**
	 * Keeps timeRun from adding a second timer task; timeOver clears it, and PhysicalRecovery
	 * clears it on purpose to force a restart.
	 */
	private boolean _mIsTimeRuning = false;
	/**
	 * Length of one recovery interval in seconds (480); PhysicalRecovery subtracts the elapsed
	 * seconds from it.
	 */
	int intervalTime = 60*8;
	
	private SceneTopInfo() {
		super(UIManager.getInstance().getTipLay(), "SceneTopWnd", UIShowType.NONE, UILayFixType.Custom, false);
		btnReturn = getChildByName("btnReturn");
		btnMask = Sprite_m.getSprite_m("wnd/xz_zhezhao.png");
		btnReturn.setVisible(false);
		btnMask.setVisible(false);
		_mAddImg1 = Sprite_m.getSprite_m("wnd/zjm_jiah.png");
		_mAddImg2 = Sprite_m.getSprite_m("wnd/zjm_jiah.png");
		_mAddImg3 = Sprite_m.getSprite_m("wnd/zjm_jiah.png");
		_mAddImg1.setPosition(133, 57);
		_mAddImg2.setPosition(316, 57);
		_mAddImg3.setPosition(493, 55);
		_mConTili = new DisplayObjectContainer();
		addActor(_mConTili);
		_mTiliCountTime = new DisplayObjectContainer();
		addActor(_mTiliCountTime);
		
		btnMask.setScaleX(0.9f);
		btnMask.setScaleY(0.62f);
		// Over the return button, where the guides' last step points (45, 883).
		btnMask.setPosition(34, -4);
		
		_mConTl = new DisplayObjectContainer();
		_mConZs = new DisplayObjectContainer();
		_mConJb = new DisplayObjectContainer();
		_mZuanShi = SeriesSprite.getObj();
		_mJinBi = SeriesSprite.getObj();
		_mTiliCurr = SeriesSprite.getObj();
		_mTiliTotal = SeriesSprite.getObj();
		_mTiliCountMini = SeriesSprite.getObj();
		_mTiliCountSecn = SeriesSprite.getObj();
		_mTiliSlant = Sprite_m.getSprite_m("tiliXg.png");
		_mDoublePoint = Sprite_m.getSprite_m("wnd/maoh.png");
		
		_mTiliCountTime.addActor(_mTiliCountSecn);
		_mTiliCountTime.addActor(_mTiliCountMini);
		_mTiliCountTime.addActor(_mDoublePoint);
		
		_mConTili.addActor(_mTiliTotal);
		_mConTili.addActor(_mTiliCurr);
		_mConTili.addActor(_mTiliSlant);
		
		
		// Sets y to the layer height minus the bar's own height, which puts the bar against the
		// top edge of the layer.
		setPosition(0, UIManager.UILayHeight - getHeight());
		_mConTili.setPosition(78, 44);
		// The countdown sits 8 left of and 11 below the stamina numbers and stays hidden until
		// timeRun shows it.
		_mTiliCountTime.setPosition(_mConTili.getX()-8, _mConTili.getY()-11);
		_mTiliCountTime.setVisible(false);
		_mBntTl = getChildByName("btnAdd1");
		_mBntZS = getChildByName("btnAdd2");
		_mBntJb = getChildByName("btnAdd3");
		
		addActor(_mConTl);
		addActor(_mConZs);
		addActor(_mConJb);
		// btnMask is added last so it draws above the three resource groups. It takes the touches
		// for the return button.
		addActor(btnMask);
		
		// Each resource group holds its button, its number and its plus icon, so ICOnTouchDown can
		// compare the touch target with the group and scale the group as one unit.
		_mConTl.addActor(_mBntTl);
		_mConTl.addActor(_mConTili);
		_mConZs.addActor(_mBntZS);
		_mConJb.addActor(_mBntJb);
		_mConZs.addActor(_mZuanShi);
		_mConJb.addActor(_mJinBi);
		_mConTl.addActor(_mAddImg1);
		_mConZs.addActor(_mAddImg2);
		_mConJb.addActor(_mAddImg3);
		
		// btnReturn has no listener of its own. All return clicks come through btnMask.
		btnMask.addEventListener("TouchDown", OnClickListener);
		_mConTl.addEventListener("TouchDown", ICOnTouchDown);
		_mConZs.addEventListener("TouchDown", ICOnTouchDown);
		_mConJb.addEventListener("TouchDown", ICOnTouchDown);
		//谷头膜拜值
		_mConGuTou = new DisplayObjectContainer();
		addActor(_mConGuTou);
		//年夜值
		_mConNianYe = new DisplayObjectContainer();
		addActor(_mConNianYe);
		
		
		_mConGuTou.setPosition(120, -60);
		_mConNianYe.setPosition(320, -60);
		
		_mGTBG = Sprite_m.getSprite_m("wnd/bx_dtiao.png");
		// The icon URL is picked once here; since the constructor runs only once per instance, the
		// icon does not change afterwards.
		_mGT = Sprite_m.getSprite_m(GuanDataMgr.getInstance().getRandomDropUrl(GoodsEnum.GUTOU));
		_mGTNum = SeriesSprite.getObj();
		_mConGuTou.addActor(_mGTBG);
		_mConGuTou.addActor(_mGT);
		_mConGuTou.addActor(_mGTNum);
		_mGTBG.setPosition(0, 0);
		_mGT.setPosition(-18, 4);
		_mGTNum.setPosition(35, 14);
		
		_mNYBG = Sprite_m.getSprite_m("wnd/bx_dtiao.png");
		_mNY = Sprite_m.getSprite_m(GuanDataMgr.getInstance().getRandomDropUrl(GoodsEnum.NIANYE));
		_mNYNum = SeriesSprite.getObj();
		_mConNianYe.addActor(_mNYBG);
		_mConNianYe.addActor(_mNY);
		_mConNianYe.addActor(_mNYNum);
		_mNYBG.setPosition(0, 0);
		_mNY.setPosition(-18, 2);
		_mNYNum.setPosition(48, 14);
	}
	
	private DisplayObjectContainer _mConTili;
	private DisplayObjectContainer _mTiliCountTime;//体力恢复时间
	private DisplayObjectContainer _mConTl;
	private DisplayObjectContainer _mConZs;
	private DisplayObjectContainer _mConJb;
	private SeriesSprite _mZuanShi;
	private SeriesSprite _mJinBi;
	private SeriesSprite _mTiliCurr;
	private SeriesSprite _mTiliTotal;
	private SeriesSprite _mTiliCountMini;//体力恢复倒计时分钟
	private SeriesSprite _mTiliCountSecn;//体力恢复倒计时秒
	private Sprite_m _mDoublePoint;
	private Sprite_m _mTiliSlant;
	private Sprite_m _mBntTl;
	private Sprite_m _mBntZS;
	private Sprite_m _mBntJb;
	private Sprite_m _mAddImg1;//增加资源图标
	private Sprite_m _mAddImg2;
	private Sprite_m _mAddImg3;
	
	private DisplayObjectContainer _mConGuTou;
	private DisplayObjectContainer _mConNianYe;
	private Sprite_m _mGTBG;
	private Sprite_m _mGT;
	private SeriesSprite _mGTNum;
	private Sprite_m _mNYBG;
	private Sprite_m _mNY;
	private SeriesSprite _mNYNum;
	
	
	
	/**
	 * The constructor runs only on the first call, so all child lookups and layout happen once;
	 * later calls return the same bar.
	 */
	public static SceneTopInfo getInstance()
	{
		if(_mInstance == null)
		{
			_mInstance = new SceneTopInfo();
		}
		
		return _mInstance;
	}
	
	@Override
	public void show() {
		// Each show resets to the plain top background with the return button and its mask hidden.
		super.show();
		isShowReturnBtn(false);
	}
	@Override
	public void hide() {
		super.hide();
	}
	
	public void doudongTL() {
		// Pivot sits 15 left of the centre and at 70% of the height; the group shrinks to 0.8 over
		// 0.1 s and grows back over 0.1 s, a 0.2 s pulse.
		_mConTili.setOrigin(_mConTili.getWidth() * 0.5f-15, _mConTili.getHeight() * 0.7f);
		_mConTili.addAction(Actions.sequence(Actions.scaleTo(0.8f,0.8f,0.1f),
				Actions.scaleTo(1f,1f,0.1f)));
	}
	
	public void doudongZS() {
		_mZuanShi.setOrigin(_mZuanShi.getWidth() * 0.5f-15, _mZuanShi.getHeight() * 0.5f);
		_mZuanShi.addAction(Actions.sequence(Actions.scaleTo(0.7f,0.7f,0.1f),
				Actions.scaleTo(1f,1f,0.1f)));
	}
	
	public void doudongJb() {
		_mJinBi.setOrigin(_mJinBi.getWidth() * 0.5f-15, _mJinBi.getHeight() * 0.5f);
		_mJinBi.addAction(Actions.sequence(Actions.scaleTo(0.7f,0.7f,0.1f),
				Actions.scaleTo(1f,1f,0.1f)));
	}
	
	@Override
	protected void onShow() {
		super.onShow();
		updateText();
	}
	
	@Override
	protected void onHide() {
		super.onHide();
	}
	
	public void updateText()
	{
		_mTiliCurr.setDisplay(GameUtils.getAssetUrl(31, GoodsEnum.getGoodsNum(GoodsEnum.TILI)), -6);
		_mTiliTotal.setDisplay(GameUtils.getAssetUrl(31, GoodsEnum.getGoodsNum(GoodsEnum.TILISX)), -6);
		_mZuanShi.setDisplay(GameUtils.getAssetUrl(31, GoodsEnum.getGoodsNum(GoodsEnum.ZUANSHI)), -6);
		_mJinBi.setDisplay(GameUtils.getAssetUrl(31, GoodsEnum.getGoodsNum(GoodsEnum.JINBI)), -6);
		// Positions are set after setDisplay because they read the new widths; gold is
		// right-aligned at 485, so a width of 60 gives x = 425 and the right edge stays put
		// whatever the digit count.
		_mTiliSlant.setPosition(_mTiliSlant.getWidth()/2-5, 16);
		_mTiliCurr.setPosition(-_mTiliCurr.getWidth() + 5, 16);
		_mJinBi.setPosition(485 - _mJinBi.getWidth(), 58);
		_mZuanShi.setPosition(307 - _mZuanShi.getWidth(), 58);
		_mTiliTotal.setPosition(15 ,16);
		
		// A server time earlier than the last update time, or stamina already at or above its
		// maximum, stops the countdown; any other case recomputes it.
		if (GameValue.mCurrServerTime < GameValue.mLastUpdateTime || 
				GoodsEnum.getGoodsNum(GoodsEnum.TILI) >= GoodsEnum.getGoodsNum(GoodsEnum.TILISX)) {
			timeOver();
		}else{
			PhysicalRecovery();
		}
		_mGTNum.setDisplay(GameUtils.getAssetUrl(21, GoodsEnum.getGoodsNum(GoodsEnum.GUTOU)), -2);
		_mNYNum.setDisplay(GameUtils.getAssetUrl(21, GoodsEnum.getGoodsNum(GoodsEnum.NIANYE)), -2);
		
	}
	
	public void PhysicalRecovery() {
		if (GoodsEnum.getGoodsNum(GoodsEnum.TILI) >= GoodsEnum.getGoodsNum(GoodsEnum.TILISX)) {
			timeOver();
		}else{
			// Clearing the flag lets timeRun restart even while a countdown is running; the old
			// task is removed first so two tasks never share the name.
			_mIsTimeRuning = false;
			// Elapsed whole seconds since the last update; with 100000 ms and 40000 ms this gives
			// 60, so 480 - 60 = 420 seconds remain. A negative value changes nothing.
			int deltaTime = (int) (GameValue.mCurrServerTime - GameValue.mLastUpdateTime)/1000;
			if (deltaTime >= 0) {
				GameValue.mTiliRecoverTime = intervalTime - deltaTime;//除去时间间隔后的剩余时间
				TimerManager.getInstance().removeTime("timeCountTTTTT");
				timeRun();
			}
		}
		
	}
	private void timeRun(){//显示体力恢复剩余时间的倒计时

		if(!_mIsTimeRuning)
		{
			_mIsTimeRuning = true;
			_mTiliCountTime.setVisible(true);
			// Splits the remaining seconds: 420 gives 7 minutes 0 seconds, and 125 gives 2 minutes
			// 5 seconds.
			_mCountSecn = GameValue.mTiliRecoverTime %60;
			_mCountMini = GameValue.mTiliRecoverTime /60;
			// Ticks every 1000 ms under the same name that timeOver and PhysicalRecovery remove.
			TimerManager.getInstance().addTimer("timeCountTTTTT", iTimerHandle, GameValue.mTiliRecoverTime, 1000);
		}
	}
	
	/**
	 * Hides the countdown and drops the task; the stamina numbers are redrawn only by updateText.
	 */
	private void timeOver(){
		_mIsTimeRuning = false;
		_mTiliCountTime.setVisible(false);
		TimerManager.getInstance().removeTime("timeCountTTTTT");
	}
	
	private ITimerTaskHandle iTimerHandle = new ITimerTaskHandle() {
		
		@Override
		public void onTimerHandle(TaskData data) {
			// When seconds pass 0 they wrap to 59 and one minute is taken off.
			_mCountSecn -= 1;
			if(_mCountSecn < 0)
			{
				_mCountSecn = 59;
				_mCountMini -= 1;
			}
			// Stops when the countdown reaches 0:00.
			if (_mCountMini<=0&&_mCountSecn <= 0) {
				timeOver();
			}
				
			// The digits are redrawn on every tick, including the one that stops the timer.
			updateTime();
		}
	};
	
	private void updateTime()
	{
		// Both values use asset style 49. The colon is placed at the minutes width minus 1 and the
		// seconds at that width plus 8, so a width of 20 gives 19 and 28.
		_mTiliCountMini.setDisplay(GameUtils.getAssetUrl(49, _mCountMini), -3);
		_mTiliCountSecn.setDisplay(GameUtils.getAssetUrl(49, _mCountSecn), -3);
		
		_mTiliCountSecn.setX(_mTiliCountMini.getWidth()+8);
		_mDoublePoint.setX(_mTiliCountMini.getWidth()-1);
	}
	
	/**
	 * Plays the click, pulses the touched group around the touch point and sets the mall page: 2
	 * for stamina, 1 for diamonds, 3 for gold. showData then runs only if the mall is already
	 * showing.
	 */
	private IEventCallBack<TouchEvent> ICOnTouchDown = new IEventCallBack<TouchEvent>() {
		
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			((DisplayObjectContainer)e.getTarget()).setOrigin(e.getTouchX(), e.getTouchY());
			((DisplayObjectContainer)e.getTarget()).addAction(Actions.sequence(Actions.scaleTo(0.8f,0.8f,0.1f),
					Actions.scaleTo(1f,1f,0.1f)));
			if (e.getTarget() == _mConTl) {
				MallWnd.getInstance().setPage(2, true);
			}else if (e.getTarget() == _mConZs) {
				MallWnd.getInstance().setPage(1, true);
			}else if (e.getTarget() == _mConJb) {
				MallWnd.getInstance().setPage(3, true);
			}
			if (MallWnd.IsShow) {
				MallWnd.getInstance().showData();
			}
		}
	};
	
	public void changeGT()
	{
		// Pivot at the centre so the counter shrinks in place before it gets the new value.
		_mGTNum.setOrigin(_mGTNum.getWidth() * 0.5f, _mGTNum.getHeight() * 0.5f);
		_mGTNum.addAction(Actions.sequence(Actions.scaleTo(0.7f,0.7f,0.1f),
				Actions.scaleTo(1f,1f,0.1f)));
		
		_mGTNum.setDisplay(GameUtils.getAssetUrl(21, GoodsEnum.getGoodsNum(GoodsEnum.GUTOU)), -5);
	}
	
	public void changeNY()
	{
		_mNYNum.setOrigin(_mNYNum.getWidth() * 0.5f, _mNYNum.getHeight() * 0.5f);
		_mNYNum.addAction(Actions.sequence(Actions.scaleTo(0.7f,0.7f,0.1f),	Actions.scaleTo(1f,1f,0.1f)));
		_mNYNum.setDisplay(GameUtils.getAssetUrl(21, GoodsEnum.getGoodsNum(GoodsEnum.NIANYE)), -5);
	}
	
	/**
	 * Shows or hides both item counters together.
	 */
	public void isGTAndNYShow(boolean show)
	{
		_mConGuTou.setVisible(show);
		_mConNianYe.setVisible(show);
	}
	
	private Sprite_m btnReturn;
	private Sprite_m btnMask;
	/**
	 * @param isShow 是否显示
	 */
	public void isShowReturnBtn(boolean isShow) 
	{
		// Hidden: global background lowered to y 26. Shown: a different texture at y 0, behind the
		// return button.
		if (!isShow) {
			getChildByName("topBg").setTexture("global/kk_ds_bg.png");
			getChildByName("topBg").setY(26);
		}else{
			getChildByName("topBg").setTexture("wnd/kk_ds_zyl.png");
			getChildByName("topBg").setY(0);
		}
		btnReturn.setVisible(isShow);
		btnMask.setVisible(isShow);
	}
	
	private IEventCallBack<TouchEvent> OnClickListener = new IEventCallBack<TouchEvent>() {
		
		
		@Override
		public void onEventCallBack(TouchEvent e) {
			// Reacts only to touches on btnMask, which sits over the return button.
			if (e.getTarget() == btnMask) {
				
				bntAction(btnReturn);
				AudioPlayer.getInstance().playSound("audio/click.mp3");
				// The windows are checked in this order and only the first one with a parent is
				// handled; if none is open, only the pulse and sound happen.
				if (ChoujiangBox.getInstance().getParent() != null) { // 抽奖取消翻牌
					// Return stays untouchable while the lottery cards turn back;
					// OnClickReturnBtn(true) enables it again.
					btnReturn.setTouchable(Touchable.disabled);
					ChoujiangBox.isTurnBnt = true;
					ChoujiangBox.getInstance().fryProIcon(true);
				}else if (NewRoleInfWnd.getInstance().getParent() != null) {//跳转界面
					// ResLostWnd.isJump picks the second showWnd argument, 9 or 1; a guide step
					// runs first only when its guide conditions all hold.
					if (ResLostWnd.isJump) {
						if(GameValue.isGuide && !GuideData.getInstance().isFinish(GuideData.firstLost_guide)&& GuideWnd.isFirstLost)
						{
							GuideWnd.getInstance().lostRole();
						}
						PagLadingWnd.getInstance().showWnd(2, 9);
					}else{
						if(GameValue.isGuide && GameValue.isGQ2First)
						{
							GuideWnd.getInstance().role();
						}
						PagLadingWnd.getInstance().showWnd(2, 1);
					}
				}else if(LeadWnd.getInstance().getParent() != null){
					if (ResLostWnd.isJump) {
						PagLadingWnd.getInstance().showWnd(11, 9);
					}else PagLadingWnd.getInstance().showWnd(11, 1);
				}else if (ToTalSignWnd.getInstance().getParent() != null) {//累计签到
					// For the total sign window, return just hides it with no page change.
					ToTalSignWnd.getInstance().hide();
				}
			}
			
		}
	};
	/**
	 * @param enabled //可点击
	 */
	public void OnClickReturnBtn(boolean enabled) {
		// Turns touch on btnReturn on or off as asked; btnMask is not affected.
		if (enabled) {
			btnReturn.setTouchable(Touchable.enabled);
		}else btnReturn.setTouchable(Touchable.disabled);
	}
	
	/**
	 * Takes any Object but casts it to Actor, so a non-Actor argument throws ClassCastException; a
	 * 0.8 scale pulse over 0.2 s.
	 */
	public void bntAction(Object ob) {
		((Actor)ob).addAction(Actions.sequence(Actions.scaleTo(0.8f,0.8f,0.1f),
				Actions.scaleTo(1,1,0.1f)));
	}
	
}
