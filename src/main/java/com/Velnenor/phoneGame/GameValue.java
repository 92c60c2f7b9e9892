/*
 * Holds the game's global settings and progress as static fields and keeps them in a libGDX
 * Preferences store opened by the singleton's constructor. getPreferencesData loads the fields and
 * the per-scene maps, runs the daily check, has the scene, role, goods and guide managers load
 * their data, then writes everything back. savePreferencesData puts each field and map into the
 * store and flushes, then lets RoleDataMgr and GuideMgr save into the same store. A timer
 * registered in the constructor calls savePreferencesData through onTimerHandle. The static
 * helpers that use _mSaver need getInstance to have run first, because only the constructor
 * assigns it.
 */
package com.Velnenor.phoneGame;

import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.guide.GuideMgr;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.RoleDataMgr;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.Velnenor.plugins.utils.UtilDate;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.HashMap;

public class GameValue implements ITimerTaskHandle
{
	private static GameValue _mInstance = null;
	private static Preferences _mSaver;
	
	/**
	 * Creates the instance on first call. The constructor reads Gdx.app, so the first call must
	 * come after the libGDX application has started.
	 */
	public static GameValue getInstance()
	{
		if (_mInstance == null)
			_mInstance = new GameValue();
		return _mInstance;
	}
	
	private GameValue()
	{
		_mSaver = Gdx.app.getPreferences("ppl_2016061314");
		// Registers this object as the handler of the task "saveDateTimeHandle", so each firing
		// runs savePreferencesData. The last argument, 1000 * 60, evaluates to 60000.
		TimerManager.getInstance().addTimer("saveDateTimeHandle", this, 99999999, 1000 * 60);
	}
	
	//体力恢复时间
	public static int mTiliRecoverTime = 480;
	//是否得到第一次缴费
	public static boolean mIsTakeLine = false;
	//当前最大关卡id
	public static int maxScene = 1;
	//无尽模式最高分
	public static int wuJinMaxScore;
	//每个关卡的最大分数
	private static HashMap<String, Integer> _mSceneMaxScore = new HashMap<String, Integer>();
	//领取关卡的失败次数
	private static HashMap<String, Integer> _mSceneLostTimes = new HashMap<String, Integer>();
	
	/**
	 * Returns 0 for a scene with no entry and also stores that 0, so the scene's key is written at
	 * the next save.
	 */
	public static int getSceneMaxScore(int sceneID)
	{
		int score = 0;
		if (!_mSceneMaxScore.containsKey("sceneScore" + sceneID))
			_mSceneMaxScore.put("sceneScore" + sceneID, score);
		else
			score = _mSceneMaxScore.get("sceneScore" + sceneID);
		return score;
	}
	
	/**
	 * Keeps only the higher value. With a stored best of 120, a score of 90 changes nothing and a
	 * score of 150 replaces it.
	 */
	public static void setSceneMaxScore(int sceneID, int score)
	{
		int best = getSceneMaxScore(sceneID);
		if (best < score)
			_mSceneMaxScore.put("sceneScore" + sceneID, score);
	}
	
	public static int getSceneLostTimes(int sceneID)
	{
		// Unboxes the map value directly, so the scene's entry must already exist, either loaded
		// by getPreferencesData for scenes 1 to mMaxSceneId or written by setSceneLostTimes.
		return _mSceneLostTimes.get("sceneLostTimes" + sceneID);
	}

	public static void setSceneLostTimes(int sceneID, int times)
	{
		_mSceneLostTimes.put("sceneLostTimes" + sceneID, times);
	}
	
	// 领取次数
	public static int lingQuCount = 0;
	// 最开始的时间戳
	public static long mFirstTime = 0;
	// 最近游戏的日期
	public static int mRecentlyGameTime = 0;
	// 是否第一次游戏
	public static boolean mIsTheFirstGame = false;
	// 上一次游戏的时间
	public static long mLastGameTime = 0;
	// 是否是当天第一次游戏
	public static boolean mTodayFirst = false;
	// 是否通关
	public static boolean mIsTongG = false;
	
	//是否领取每日返利
	public static boolean isBuyFund = false;
	
	public static boolean isLingQu = false;
	
	//7天登录奖励已领取的天数
	public static int login7Days = 0;
	//最近一次领取7天登录奖励的日子(当天零点)
	public static long login7Time = 0;

	/**
	 * This and saveBuyFund only put the value. It reaches storage at the next flush, such as the
	 * one in savePreferencesData.
	 */
	public static void saveLQCount(int num){
    	_mSaver.putInteger("lingQuCount", num);
    }
	
	public static void saveBuyFund(boolean bought){
    	_mSaver.putBoolean("isbuyFund", bought);
    }
	
	// 首次充值
	public static int isBuyOne = 0;
	
	// 每天是否第一次进入商店
	public static int MallOne = 0;
	public static int MallTwo = 0;
	
	public static boolean isGQ2First = false;
	
	//首次突破第20关
	public static boolean isTwentieth = false;
	// 新手引导第一步流程
	public static int leadTurn = 3;
	// 是否领取成就
	public static boolean isCJ = false;
	
	//体力所需
	public static int tlCount=0;
	
	//体力价格
	public static int mTlPrice = 0;
	// 新手引导第二步流程
	public static int mLeadId = 1;
	// 是否通过消息重启
	public static boolean isRefreshPro = true;
	// 是否新手引导
	public static boolean isGuidePro = false;

	public void getPreferencesData()
	{
		mFirstTime = _mSaver.getLong("mFirstTime", 0);
		mIsTheFirstGame = _mSaver.getBoolean("mIsTheFirstGame");
		
		// A stored mFirstTime of 0 marks a first launch. The start time is then taken from
		// UtilDate.getTimesmorning() and flushed at once.
		if(mFirstTime == 0){
			mIsTheFirstGame = true;
			mFirstTime = UtilDate.getTimesmorning();
			_mSaver.putLong("mFirstTime", mFirstTime);
			_mSaver.flush();
		}
		// Must run after mFirstTime is loaded, because everyDayUndate derives mRecentlyGameTime
		// from it.
		everyDayUndate();
		
		wuJinMaxScore = _mSaver.getInteger("wuJinMaxScore", 0);
		// Defaults apply when a key is absent: lingQuCount starts at 30, mLeadId at 1 and leadTurn
		// at 3.
		lingQuCount = _mSaver.getInteger("lingQuCount",30);
		
		MallOne = _mSaver.getInteger("MallOne");
		MallTwo = _mSaver.getInteger("MallTwo");
		
		mTlPrice = _mSaver.getInteger("mTlPrice");
		tlCount = _mSaver.getInteger("tlCount");
		
		mLeadId = _mSaver.getInteger("mLeadId", 1);
		isLingQu = _mSaver.getBoolean("isLingQu");
		login7Days = _mSaver.getInteger("login7Days");
		login7Time = _mSaver.getLong("login7Time");
		isOnceKey = _mSaver.getBoolean("isOnceKey");
		isTwentieth = _mSaver.getBoolean("isTwentieth");
		 
		leadTurn = _mSaver.getInteger("leadTurn", 3);
		
		
		// Loss counts and best scores are loaded only for scenes 1 to mMaxSceneId, so GuanDataMgr
		// must have its scene data before this runs.
		for (int i = 1; i <= GuanDataMgr.getInstance().mMaxSceneId; i++)
		{
			_mSceneLostTimes.put("sceneLostTimes" + i, _mSaver.getInteger("sceneLostTimes" + i, 0));
			_mSceneMaxScore.put("sceneScore" + i, _mSaver.getInteger("sceneScore" + i, 0));
		}
		// The shared manager data is loaded before the battle role and guide state are read from
		// the same store.
		GuanDataMgr.getInstance().getBoxMap();
		RoleDataMgr.getInstance().getRoleMap();
		GoodsEnum.getInstance().getGoodsMap();
		
		RoleDataMgr.getInstance().getBattleRole(_mSaver);
		GuideMgr.getInstance().loadLevelType(_mSaver);
		
		// Writes back what this run computed, such as mLastGameTime, mRecentlyGameTime and
		// mIsTheFirstGame.
		savePreferencesData();
	}
	
	private void everyDayUndate(){
		// The derived value is compared with the stored one, and restartData runs only when the
		// new value is larger.
		mRecentlyGameTime = (int) UtilDate.timestampToTime(mFirstTime, 1);
		
		if(mRecentlyGameTime > _mSaver.getInteger("mRecentlyGameTime")){
			restartData();
		}
		
		mLastGameTime = _mSaver.getLong("mLastGameTime");
		
		// mTodayFirst is true when the stored last play time is earlier than
		// UtilDate.getTimesmorning(). mLastGameTime is then set to now, and savePreferencesData
		// stores it.
		if(mLastGameTime < UtilDate.getTimesmorning()){
			mTodayFirst = true;
		}else{
			mTodayFirst = false;
		}
		mLastGameTime = System.currentTimeMillis();
	}
	
	private void restartData(){
		
	}

	public void savePreferencesData()
	{
		_mSaver.putInteger("wuJinMaxScore", wuJinMaxScore);
		 
		_mSaver.putInteger("mRecentlyGameTime", mRecentlyGameTime);
		_mSaver.putLong("mLastGameTime", mLastGameTime);
		 
		_mSaver.putInteger("MallOne", MallOne);
		_mSaver.putInteger("MallTwo", MallTwo);
		
		_mSaver.putInteger("tlCount", tlCount);
		_mSaver.putInteger("mTlPrice", mTlPrice);
		_mSaver.putInteger("lingQuCount",lingQuCount);
		
		// Writes every "sceneLostTimesN" and "sceneScoreN" entry as its own key.
		_mSaver.put(_mSceneLostTimes);
		_mSaver.put(_mSceneMaxScore);
		
		_mSaver.putBoolean("isLingQu", isLingQu);
		_mSaver.putInteger("login7Days", login7Days);
		_mSaver.putLong("login7Time", login7Time);
		
		_mSaver.putInteger("mLeadId",mLeadId);
		
		//保存是不是第一次玩
		_mSaver.putBoolean("mIsTheFirstGame",mIsTheFirstGame);

		_mSaver.putBoolean("isOnceKey", isOnceKey);
		_mSaver.putBoolean("isTwentieth", isTwentieth);
		
		_mSaver.putInteger("leadTurn", leadTurn);
		
		// This flush covers only the values put above, because RoleDataMgr and GuideMgr write into
		// the same store afterwards.
		_mSaver.flush();
		
		RoleDataMgr.getInstance().saveBattleMap(_mSaver);
		GuideMgr.getInstance().saveLevelType(_mSaver);
	}

	@Override
	public void onTimerHandle(TaskData data)
	{
		savePreferencesData();
	}
	
	public void initData()
	{
		
		mLeadId = 1;
		maxScene = 1;
		// Resets mLeadId and maxScene to 1, then saves through the singleton.
		GameValue.getInstance().savePreferencesData();
	}
	
	public static boolean mPrintProMsg = false;			// 显示网络包日志
	
	public static boolean mIsTest = false;
	
	public static String mServerIP = "203.0.113.26";
	
	public static int mServerProt = 6667;
	
	public static int mServerID = 1;
	
	/**
	 * Evaluated when GameValue is first initialised, so phoneGame must already be constructed with
	 * a non-null platform interface. Otherwise phoneGame.getInstance() returns null here.
	 */
	public static String mUserName = phoneGame.getInstance().getIMEI();
	public static String mAppID = "1111";
	/**
	 * phoneGame.render adds each frame's elapsed ms to this value only while it is non-zero, so a
	 * value of 0 keeps the clock stopped.
	 */
	public static long mCurrServerTime = 0;
	public static long mLastUpdateTime = 0;
	public static String mChannelID = "tyyd1001";
	public static String mMobileType = "1111";
	
	public static int maxGQ = 100;
	public static boolean isOnceKey = false;
	public static int isBoot = 0;					//进入游戏判断 0未玩；1第一次玩;2第二次玩
	public static boolean isFirst = true;			//是否初次进入游戏
	public static boolean quanXian = true;			//是否允许网络、写入权限
	public static boolean isGuide = true;			//是否新手弹窗
	public static boolean canBuy = false;
	
}
