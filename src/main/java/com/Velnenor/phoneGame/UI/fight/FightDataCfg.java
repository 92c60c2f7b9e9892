package com.Velnenor.phoneGame.UI.fight;

/**
 * The numbers of the fight: how it was started, score, steps and time left, item use.
 */
public class FightDataCfg
{
	//开始方式 1开始窗口 4失败重玩
	public static int StartType;
	//开始时的队伍战力
	public static int mRecomFight;
	//总分
	public static int mScoreTotal;
	//剩余步数
	public static int mLeftStep;
	//剩余时间(毫秒)
	public static int mLeftTime;
	//道具使用次数
	public static int mUseJuJiD;
	public static int mUseHuoQiu;
	public static int mUseBuShu;
	public static int mUseShiJian;
	//每场道具使用上限
	public static int mUseItemMax;
	
	private static FightDataCfg _mInstance;
	
	public static FightDataCfg getInstance()
	{
		if (_mInstance == null)
			_mInstance = new FightDataCfg();
		return _mInstance;
	}
	
	private FightDataCfg()
	{
	}
	
	/**
	 * The combat power of a role at a level.
	 */
	public int fightingFormula(int roleId, int roleLv)
	{
		return 0;
	}
	
	/**
	 * The base score of a talent without lead talents.
	 */
	public int getBase(int talentId)
	{
		return 0;
	}
	
	/**
	 * The current score of a talent.
	 */
	public int getBaseScore(int talentId)
	{
		return 0;
	}
}
