/*
 * Shows the level-win result window as one shared instance from getInstance. send() grades the
 * finished fight into one to three stars, adds the fashion score bonus and reports the win, and
 * show() then plays the win movie, updates the best score, level progress and chest stars, and
 * saves preferences. Markers from the movie drive the star clips and a short shake. The end marker
 * for the earned star count starts the rolling best-score counter and the timed reveal of the drop
 * icons, then the continue button pops in. onHide returns pooled sprites and resets the per-show
 * state.
 */
package com.Velnenor.phoneGame.UI.result;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.Material.MaterialIcon;
import com.Velnenor.phoneGame.UI.PagLadingWnd;
import com.Velnenor.phoneGame.UI.cj.PropTipWnd;
import com.Velnenor.phoneGame.UI.fight.FightDataCfg;
import com.Velnenor.phoneGame.UI.guide.GuideData;
import com.Velnenor.phoneGame.UI.pay.PayMrg;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.ChestDataMgr;
import com.Velnenor.phoneGame.data.GuanData;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.LeadDataMgr;
import com.Velnenor.phoneGame.data.LeadFashionDataMgr;
import com.Velnenor.phoneGame.data.PropTipData;
import com.Velnenor.phoneGame.data.PropTipDataMgr;
import com.Velnenor.phoneGame.net.HttpSender;
import com.Velnenor.phoneGame.net.ProSender;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.Button_m;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.resource.ResourceManager;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.HashMap;
import java.util.Map;

public class ResWinWnd extends UIWnd implements ITimerTaskHandle {
	
	private static ResWinWnd _mInstance;
	/**
	 * Holds the drop slots; it is added after _mBg, so the drops draw above the star and
	 * background clips.
	 */
	private DisplayObjectContainer _mColCon = new DisplayObjectContainer();;
	private Group _mBg = new Group();;

	/**
	 * Creates the window lazily on first use; every later call returns that same object.
	 */
	public static ResWinWnd getInstance() {
		if (_mInstance == null)  {
			_mInstance = new ResWinWnd();
		}
		return _mInstance;
	}
	//==============    结果UI    ===============
	
	public int mStar = 3, mStarOld = 1, mScore = 0;//星,得分

	/**
	 * Set only when a replay beats the stored star count, to the number of stars gained.
	 */
	public static int rePlayStar = 0;//重复通关得到的星星

		//打出来的素材类型id
	private Map<Integer, MaterialIcon> icomMap = new HashMap<Integer, MaterialIcon>();
	/**
	 * Each of these three maps is keyed by slot index 0 to 2 and filled by createResult.
	 */
	private Map<Integer, Sprite_m> icomChengMap = new HashMap<Integer, Sprite_m>();
	private Map<Integer, SeriesSprite> icomNumMap = new HashMap<Integer, SeriesSprite>();
	/**
	 * Drop goods for this win, mapping goods id to count, read from GuanDataMgr in show().
	 */
	private Map<Integer, Integer> goods1Map;
	int goodsNum;
	private int _mFenNumY = 159;//最高分位置
	private float _mFenNumX = 94;
	private int _mCurrScore = 0;//当前分数
	/**
	 * Gap between the new total and the old best, which the counter rolls through; 0 means no new
	 * best, so nothing rolls.
	 */
	private int _maddScore=0;//滚动分数
	private int _maxScore=0, _mHomeY=420;//历史最高分数
	/**
	 * True when there was no earlier best score, so the best-score number stays hidden until the
	 * roll starts.
	 */
	private boolean _mfirst = false;
	/**
	 * When true, the drop slots are not built and the drops go to PayMrg.showStarLiBao after the
	 * stars finish.
	 */
	private boolean isPop = false;
	private ITimerTaskHandle scoreTimerHandle = new ITimerTaskHandle() {
		
		@Override
		public void onTimerHandle(TaskData data) {
			// Stops the roll once the gap is covered, or when there was no gap at all.
			if(_maddScore == _mCurrScore || _maddScore == 0){
				TimerManager.getInstance().removeTime("addScoreLength");
				ResourceManager.getAudioM().getSoundFromAssets("audio/jifen.mp3").stop();
			}else{
				// Each tick moves 8 percent of the remaining gap, rounded up, so the count slows
				// near the end but still reaches it. With a gap of 200 the first step is 16; with
				// 5 left the step is ceil(0.4) = 1.
				int add = (int)Math.ceil(((_maddScore-_mCurrScore)*0.08f));
				if(add == 0){
					_mCurrScore = _maddScore;
				}
				_mCurrScore += add;
				setScore();
			}
		}
	};
	//--------------    Cj    ---------------
	private SeriesSprite _mFenNum;//最高分
	private Sprite_m _JBIcon;//金币
	private Sprite_m _JBCh;
	private SeriesSprite _JBNum;
	private Sprite_m _ZSIcon;//钻石
	private Sprite_m _ZSCh;
	private SeriesSprite _ZSNum;

	//------------------------------
	private MovieClip _mMcFlashFightWin;
	private MovieClip _mMcStar1, _mMcStar2, _mMcStar3, _mMcTwinkle, _mMcWinBg;
	private Button_m _mBtnContinue;
	
	/**
	 * Places the window on the top UI layer at (172, _mHomeY), which the shake code and onHide
	 * restore.
	 */
	public ResWinWnd() {
		//将窗口添加道层上
		super(UIManager.getInstance().getTopLay(), "",
				UIShowType.NONE, UILayFixType.Custom, false);
		this.addActor(_mBg);
		this.addActor(_mColCon);
		//初始位置
		this.setPosition(172, _mHomeY);

		_mBtnContinue = new Button_m("global/sl_jixu.png");
		this.addActor(_mBtnContinue);
		_mBtnContinue.setPosition(58, -190);
		// The continue button starts with alpha set to 0 in show() and only becomes visible
		// through playXS.
		_mBtnContinue.addEventListener("TouchDown", ICOnTouchDown);
			
		_mFenNum = SeriesSprite.getObj();
		this.addActor(_mFenNum);
		
		//cj
		_JBIcon = Sprite_m.getSprite_m(GuanDataMgr.getInstance().getRandomDropUrl(GoodsEnum.JINBI));
		_JBCh = Sprite_m.getSprite_m("global/xh.png");
		_JBNum = SeriesSprite.getObj();
		
		_ZSIcon = Sprite_m.getSprite_m(GuanDataMgr.getInstance().getRandomDropUrl(GoodsEnum.ZUANSHI));
		_ZSCh = Sprite_m.getSprite_m("global/xh.png");
		_ZSNum = SeriesSprite.getObj();
		
		_JBIcon.setPosition(-31, 5);
		_JBCh.setPosition(19, 20);
		_JBNum.setPosition(31, 18);
		
		_ZSIcon.setPosition(146, 5);
		_ZSCh.setPosition(196, 20);
		_ZSNum.setPosition(208, 18);
	}
	
	/**
	 * Builds three pooled icon, multiply-sign and number slots 110 units apart; setResult fills
	 * them and onHide gives them back to the pool.
	 */
	public void createResult() {//创建掉落
		// 加入显示层
		for (int i = 0; i < 3; i++) {
			MaterialIcon icom = MaterialIcon.getIcon();
			_mColCon.addActor(icom);
			icomMap.put(i, icom);
			Sprite_m icomCheng = Sprite_m.getSprite_m("global/xh.png");
			_mColCon.addActor(icomCheng);
			icomChengMap.put(i, icomCheng);
			SeriesSprite icomNum = SeriesSprite.getObj();
			_mColCon.addActor(icomNum);
			icomNumMap.put(i, icomNum);
			icom.setPosition(i*110-40, 0);
			icomNum.setY(-24);
			icomCheng.setY(-22);
		}
	}
	
	/**
	 * Stars come from the raw score before the bonus. Above m3XScore gives 3 and above m2XScore
	 * gives 2; anything else gives 1. This must run before show(), which reads mStar and mStarOld.
	 */
	public void send() {
		GuanData data = GuanDataMgr.getInstance().getCurrGuanData();
		if (FightDataCfg.mScoreTotal > data.m3XScore) {
			// 3星
			mStar = 3;
		} else if (FightDataCfg.mScoreTotal > data.m2XScore){
			mStar = 2;
		}else if (FightDataCfg.mScoreTotal > data.m1XScore){
			mStar = 1;
		}else{
			mStar = 1;
		}
		int num= LeadFashionDataMgr.getInstance().getArrt(1);
		if(num > 0){
			// Adds the fashion attribute as a percent in integer math, so a total of 1000 with num
			// 10 becomes 1100; the raised total is what gets sent and stored.
			FightDataCfg.mScoreTotal = FightDataCfg.mScoreTotal + FightDataCfg.mScoreTotal * num / 100;
		}
		mScore = FightDataCfg.mScoreTotal;
		// Reads the stored stars before show() overwrites them, so a replay can count only the
		// stars it gained.
		mStarOld = GuanDataMgr.getSceneStar(GuanDataMgr.getInstance().mCurrGuanId);
		ProSender.getInstance().sendFightWin(GuanDataMgr.getInstance().mCurrGuanId, mStar, FightDataCfg.mScoreTotal);
	}

	@Override
	public void show() {
		super.show();
		AudioPlayer.getInstance().stopFightBgMusic();
		AudioPlayer.getInstance().stopFightBlueLineMusic();
		AudioPlayer.getInstance().playSound("audio/dialog.mp3");
		
		// Loads the star and success sounds ahead of the movie markers that play them.
		ResourceManager.getAudioM().getSoundFromAssets("audio/star1.mp3");
		ResourceManager.getAudioM().getSoundFromAssets("audio/star2.mp3");
		ResourceManager.getAudioM().getSoundFromAssets("audio/star3.mp3");
		ResourceManager.getAudioM().getSoundFromAssets("audio/Success.mp3");
		ResourceManager.getAudioM().getSoundFromAssets("audio/box_get.mp3");
		int sceneId = GuanDataMgr.getInstance().mCurrGuanId;
		int maxScore = GameValue.getSceneMaxScore(sceneId);
		// Marks guide steps complete on the first win of level 2 and of level 20 while the guide
		// is active.
		if(GameValue.isGuide && sceneId == 2 && GameValue.maxScene == 2 && !GuideData.getInstance().isFinish(GuideData.roleCan_guide)){
			GameValue.isGQ2First = true;
			ProSender.getInstance().finishGuide(GuideData.roleCan_guide);
		}else if(GameValue.isGuide && !GameValue.isTwentieth && sceneId == 20 && GameValue.maxScene == 20){
			GameValue.isTwentieth = true;
			LeadDataMgr.getInstance().sendCurrency();
			ProSender.getInstance().finishGuide(GuideData.lead_guide);
		}
		
		HttpSender.getInstance().sendFightLog(sceneId, 2);
		goods1Map = GuanDataMgr.getInstance().getDropGoods();
		goodsNum = goods1Map.size();
		isPop = false;
		// When this pay check passes, the slots are skipped; later showIcon ticks then find no
		// icon and do nothing.
		if((PayMrg.isPop && PayMrg.getInstance().isShow(2015)) || PayMrg.getInstance().isShow(2015)){
			isPop = true;
		}else{
			createResult();// 在此创建关卡掉落
			setResult();// 关卡掉落
		}
		// Slots sit 110 apart, so the container is shifted to center two, three or any other count
		// of drops.
		if (goods1Map.size() == 2) {
			_mColCon.setPosition(52, -37);
		} else if (goods1Map.size() == 3) {
			_mColCon.setPosition(-3, -37);
		} else {
			_mColCon.setPosition(107, -37);
		}
		_mCurrScore = 0;
		
		DisplayObjectContainer GuanCon = new DisplayObjectContainer();
		SeriesSprite guan = SeriesSprite.getObj();
		// Draws the level number into the win movie's "guan" placeholder, centered on x = 5.
		guan.setDisplay(GameUtils.getAssetUrl(30, sceneId), 0);
		guan.setPosition(5-guan.getWidth()*0.5f, 0);
		GuanCon.addActor(guan);
		//动画 uiFlashFightWin: 影片名， false, ICOnGameWinMCEvent: 事件监听
		_mMcFlashFightWin = MovieClipManager.getInstance().getMovieClip(
				"uiFlashFightWin", false, ICOnGameWinMCEvent);
		_mMcFlashFightWin.setPosition(-170, 480+10);
		_mMcFlashFightWin.setIsAutoClean(false);
		_mMcFlashFightWin.swapMcByName("guan", GuanCon);
		_mBg.addActor(_mMcFlashFightWin);
		
		_JBNum.setDisplay(GameUtils.getAssetUrl(32, GuanDataMgr.jb));
		_ZSNum.setDisplay(GameUtils.getAssetUrl(32, GuanDataMgr.zs));
		// Hides the continue button until the dropTimer tick plays its pop-in.
		_mBtnContinue.getColor().a = 0;
		// On a new best, _maxScore keeps the old best and _maddScore the gap. An old best of 800
		// and a total of 1000 show 800 first, then roll up to 1000. With no old best the number
		// starts hidden at 0.
		if (FightDataCfg.mScoreTotal > maxScore) {//大于历史最高分
			_maxScore = maxScore;
			if(maxScore != 0){
				_mFenNum.setDisplay(GameUtils.getAssetUrl(15, maxScore), -6);
				_mFenNum.setPosition(_mFenNumX -_mFenNum.getWidth()*0.5f, _mFenNumY);
			}else{
				_mFenNum.setVisible(false);
				_mFenNum.setDisplay(GameUtils.getAssetUrl(15, 0), -6);
				_mFenNum.setPosition(_mFenNumX -_mFenNum.getWidth()*0.5f, _mFenNumY);
				_mfirst = true;
			}
			GameValue.setSceneMaxScore(sceneId, FightDataCfg.mScoreTotal);
			_maddScore = FightDataCfg.mScoreTotal-maxScore;
		} else {
			_mFenNum.setDisplay(GameUtils.getAssetUrl(15, maxScore), -6);
			_mFenNum.setPosition(_mFenNumX -_mFenNum.getWidth()*0.5f, _mFenNumY);
		}
		// Winning the furthest unlocked level, below the last level, unlocks the next one and adds
		// all stars to the page chest. A replay adds only the gain, so going from 1 to 3 stars
		// adds 2.
		if (GuanDataMgr.getInstance().mCurrGuanId == GameValue.maxScene && GuanDataMgr.getInstance().mCurrGuanId < GameValue.maxGQ ) {//当前关卡为最新关卡-->升级(本地)、领取宝箱！
			GameValue.maxScene++;//下个关卡id
			GameValue.mIsTongG = true;
			ChestDataMgr.getInstance().putStar(GuanDataMgr.getInstance().getPage(GuanDataMgr.getInstance().mCurrGuanId), mStar);
		}else if (mStarOld < mStar) {
			rePlayStar = mStar - mStarOld;
			ChestDataMgr.getInstance().putStar(GuanDataMgr.getInstance().getPage(GuanDataMgr.getInstance().mCurrGuanId), mStar-mStarOld);
		}
		// Stores the new stars and clears the lost-times count before saving preferences, so both
		// persist together.
		GuanDataMgr.setSceneStar(GuanDataMgr.getInstance().mCurrGuanId, mStar);
		GameValue.setSceneLostTimes(GuanDataMgr.getInstance().mCurrGuanId, 0);
		GameValue.getInstance().savePreferencesData();
		
		// Pops the window in from scale 0, with a swing-out scale and a fade both lasting 0.3
		// seconds.
		this.getColor().a = 0;
		this.setScale(0);
		this.setOrigin(this.getWidth()*0.2f, 180);
		addAction(Actions.sequence(
				Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut)));
		addAction(Actions.alpha(1, 0.3f));
		// Shows the not-enough window when fewer than three stars were earned once the player has
		// reached level 20 or beyond.
		if(mStar < 3 && GameValue.maxScene >= 20){
			NotEnoughWnd.getInstance().show();
		}
		
	}
	
	

	//连续震动
	private int _mActiveShakeTime = 0;//震动计时
	/**
	 * The elapsed time is subtracted from the remaining shake time each call. Every call while
	 * time is left shifts the windows 1 to 4 units, with x and y moved in the same direction. When
	 * the time runs out, the home positions are restored.
	 */
	public void updataActiveShake(int elapsed) {
		if (_mActiveShakeTime > 0) {
			_mActiveShakeTime -= elapsed;
			if (_mActiveShakeTime <= 0) {
				setPosition(172, _mHomeY);
				WinBG.getInstance().setPosition(0, 0);
				if(NotEnoughWnd.getInstance().getParent() != null){
					NotEnoughWnd.getInstance().setPosition(68, 830);
				}
			} else {
				int i = 1;
				// One sign drives both axes, so each jitter moves diagonally by 1 to 4 units.
				if(MathUtils.random()>0.5) i = 1; else i= -1;
				float tx = (MathUtils.random()*3+1)*i;
				float ty = (MathUtils.random()*3+1)*i;
				setPosition(172 + tx, _mHomeY + ty);
				WinBG.getInstance().setPosition(tx, ty);
				if(NotEnoughWnd.getInstance().getParent() != null){
					NotEnoughWnd.getInstance().setPosition(68+tx, 830+ty);
				}
			}
		}
	}
	//启动震动
	public void setActiveShake() {
		setPosition(172, _mHomeY);
		WinBG.getInstance().setPosition(0, 0);
		// Starts a 300-unit shake countdown, in the same units as the elapsed value that
		// updataActiveShake receives.
		_mActiveShakeTime = 300;
	}


	/**
	 * Fills the slots made by createResult, so it assumes no more than three drop entries. Slot 0
	 * goes to the key item when present and the rest follow in map order. Each number is centered
	 * on its slot, with the sign 12 units left of it. All slots end hidden for the timed reveal.
	 */
	public void setResult() {//设置掉落
		int i = 0;
		if(goods1Map.containsKey(GoodsEnum.YaoShi)){
			icomMap.get(i).getIconCon(GoodsEnum.YaoShi, 1);
			icomNumMap.get(i).setDisplay(GameUtils.getAssetUrl(32, goods1Map.get(GoodsEnum.YaoShi)), 0);
			icomChengMap.get(i).setX(-13 - icomNumMap.get(i).getWidth()*0.5f);
			icomNumMap.get(i).setX(-1 - icomNumMap.get(i).getWidth()*0.5f);
			i++;
			// Shows the key item tip once, the first time a key drops, unless a tip window is
			// already up.
			if(!GuideData.getInstance().isFinish(GuideData.firstYaoShi_guide) && PropTipWnd.getInstance().getParent() == null){
				ProSender.getInstance().finishGuide(GuideData.firstYaoShi_guide);
				GameValue.getInstance().savePreferencesData();
				PropTipData tipData = PropTipDataMgr.getInstance().getPropTip(GoodsEnum.YaoShi);
				PropTipWnd.getInstance().playMC(GoodsEnum.YaoShi, goods1Map.get(GoodsEnum.YaoShi), tipData);
			}
		}
		for (Map.Entry<Integer, Integer> goods : goods1Map.entrySet()) {
			if(goods.getKey() != GoodsEnum.YaoShi){
				icomMap.get(i).getIconCon(goods.getKey(), 1);
				icomNumMap.get(i).setDisplay(GameUtils.getAssetUrl(32, goods.getValue()), 0);
				icomChengMap.get(i).setX(i*110 - 13 - icomNumMap.get(i).getWidth()*0.5f);
				icomNumMap.get(i).setX(i*110 - 1 - icomNumMap.get(i).getWidth()*0.5f);
				i++;
			}
		}
		for(int j=0;j<3;j++){
			icomMap.get(j).setVisible(false);
			icomNumMap.get(j).setVisible(false);
			icomChengMap.get(j).setVisible(false);
		}
	}
	
	/**
	 * Removes any running roll before adding a new one, so a repeat call does not stack two timers
	 * on the same name.
	 */
	private void scoreRun(){
		if(_maddScore > 0){
			TimerManager.getInstance().removeTime("addScoreLength");
			if(_mfirst){
				_mFenNum.setVisible(true);
			}
			if(FightDataCfg.mScoreTotal != _mCurrScore){
				AudioPlayer.getInstance().playSound("audio/jifen.mp3");
				TimerManager.getInstance().addTimer("addScoreLength", scoreTimerHandle, 9999, 1);
			}
		}
		
	}
	
	private void setScore(){
		_mFenNum.setDisplay(GameUtils.getAssetUrl(15, _maxScore+_mCurrScore), -6);
		_mFenNum.setPosition(_mFenNumX -_mFenNum.getWidth()*0.5f, _mFenNumY);
	}
	
	/**
	 * Runs once per win, on the end marker that matches the star count.
	 */
	private void isFinishPlay(){
		AudioPlayer.getInstance().playSound("audio/Success.mp3");
		scoreRun();
		showCollcetItem();
		if(isPop){
			PayMrg.getInstance().showStarLiBao(goods1Map);
		}
	}
	//素材item依次显示	
	private void showCollcetItem(){
		// With no drops the button pops in after one timer step; otherwise one tick per drop
		// reveals the slots.
		if (goodsNum == 0) {
			TimerManager.getInstance().addTimer("dropTimer", this, 1, 200);
		}else{
			TimerManager.getInstance().addTimer("showIcon", this, goodsNum, 110);
		}
	}
	
	@Override
	protected void onHide(){
		super.onHide();
		setPosition(172, _mHomeY);
		delMc(_mMcStar1);
		delMc(_mMcStar2);
		delMc(_mMcStar3);
		delMc(_mMcTwinkle);
		delMc(_mMcWinBg);
		delMc(_mMcFlashFightWin);
		TimerManager.getInstance().removeTime("showIcon");
		_maxScore=0;
		_maddScore=0;
		_mCurrScore = 0;
		_mfirst = false;
		GuanDataMgr.getInstance().cleanProMap();

		WinBG.getInstance().hide();
		if(NotEnoughWnd.getInstance().getParent() != null){
			NotEnoughWnd.getInstance().hide();
		}
		for(MaterialIcon icon : icomMap.values()){
			icon.cleanObj();
			icon.remove();
			ObjPool.getInstance().addPool(icon);
		}
		icomMap.clear();
		for(Sprite_m obj : icomChengMap.values()){
			obj.remove();
			ObjPool.getInstance().addPool(obj);
		}
		icomChengMap.clear();
		for(SeriesSprite obj : icomNumMap.values()){
			obj.remove();
			ObjPool.getInstance().addPool(obj);
		}
		icomNumMap.clear();
	}
	
	
	public void onSeverBeginBack() {
		PagLadingWnd.getInstance().showWnd(4, 7);
	}
	
  	//动画事件监听
   	private IEventCallBack<Event> ICOnGameWinMCEvent = new IEventCallBack<Event>() {
   		@Override
   		public void onEventCallBack(Event e) {
   			if (e.getType().equals("MC_PlayingEvent")) {
   				if (e.getData().equals("star3") && mStar >= 3) {//3星
   					setActiveShake();//震动
					AudioPlayer.getInstance().playSound("audio/star3.mp3");
   					_mMcStar3 = MovieClipManager.getInstance().getMovieClip("McStar3", false, ICOnGameWinMCEvent);
   					_mMcStar3.setPosition(100, 318);
   					_mMcStar3.setIsAutoClean(false);
   					_mBg.addActor(_mMcStar3);
   				} else if (e.getData().equals("star2") && mStar >= 2) {//2星
					AudioPlayer.getInstance().playSound("audio/star2.mp3");
   					setActiveShake();//震动
   					_mMcStar2 = MovieClipManager.getInstance().getMovieClip("McStar2", false, ICOnGameWinMCEvent);
   					_mMcStar2.setPosition(100, 318);
   					_mMcStar2.setIsAutoClean(false);
   					_mBg.addActor(_mMcStar2);
   					// 星星动画2
   				} else if (e.getData().equals("star1")) {//1星
  					AudioPlayer.getInstance().playSound("audio/star1.mp3");
   					setActiveShake();//震动
					_mMcStar1 = MovieClipManager.getInstance().getMovieClip("McStar1", false, ICOnGameWinMCEvent);
					_mMcStar1.setPosition(100, 318);
					_mMcStar1.setIsAutoClean(false);
					_mBg.addActor(_mMcStar1);
					
					// The twinkle and win background start with the first star; the background is
					// inserted at index 0 so it draws behind the star clips.
					_mMcTwinkle = MovieClipManager.getInstance().getMovieClip("McTwinkle", true);
					_mMcTwinkle.setPosition(-30, 200);
					_mMcTwinkle.setIsAutoClean(false);
					_mBg.addActor(_mMcTwinkle);
					
					_mMcWinBg = MovieClipManager.getInstance().getMovieClip("McWinBg", true);
					_mMcWinBg.setPosition(50, 100);
					_mMcWinBg.setIsAutoClean(false);
					_mBg.addActorAt(0, _mMcWinBg);
					
				} else if (e.getData().equals("star1End") && mStar == 1) {
					isFinishPlay();
				}else if (e.getData().equals("star2End") && mStar == 2) {
					isFinishPlay();
				}else if (e.getData().equals("star3End") && mStar == 3) {
					isFinishPlay();
				}
    		}
    	}
    };

	/**
	 * 按下事件
	 */
	private IEventCallBack<TouchEvent> ICOnTouchDown = new IEventCallBack<TouchEvent>() {
   		@Override
   		public void onEventCallBack(TouchEvent e) {
   			AudioPlayer.getInstance().playSound("audio/click.mp3");
			AudioPlayer.getInstance().StopSound("audio/Success.mp3");
   			// Continue sets the isCJ flag and opens the loading window with arguments 4 and 3.
   			if(e.getTarget() == _mBtnContinue){
				GameValue.isCJ = true;
				PagLadingWnd.getInstance().showWnd(4, 3);
   			}
		}
	};
	
	/**
	 * Replays the continue button pop without revealing drops.
	 */
	public void click(){
		playXS(_mBtnContinue, false);
	}
	/**
	 * The actor fades and swells to 1.1, then settles back to 1. With showItems set, the drops
	 * are revealed only after the animation.
	 */
	public void playXS(final Actor actor, final boolean showItems){
		actor.addAction(Actions.sequence(
				Actions.parallel(Actions.alpha(1f, 0.1f), Actions.scaleTo(1.1f, 1.1f, 0.1f)),
				Actions.scaleTo(1f, 1f, 0.1f),
				Actions.run(new Runnable() {
				@Override
				public void run() {
					if(showItems){
						showCollcetItem();
					}
				}
			})));
	}
	
	@Override
	public void onTimerHandle(TaskData data) {
		
		if(data.getName().equals("showIcon")){
			// getCurrentCount counts down to 0, so the slots are revealed in order from slot 0.
			// The final tick then schedules the continue button.
			if(icomMap.get(goodsNum-1-data.getCurrentCount()) != null){
				icomMap.get(goodsNum-1-data.getCurrentCount()).setVisible(true);
				icomNumMap.get(goodsNum-1-data.getCurrentCount()).setVisible(true);
				icomChengMap.get(goodsNum-1-data.getCurrentCount()).setVisible(true);
				
				if(data.getCurrentCount() == 0){
					TimerManager.getInstance().addTimer("dropTimer", this, 1, 300);
				}
			}
		}else if(data.getName().equals("dropTimer")){
			// The button pop after the last drop is what makes it visible, since show() set its
			// alpha to 0.
			playXS(_mBtnContinue, false);
		}
	}

}
