package com.Velnenor.phoneGame.UI.fight;

import com.Velnenor.phoneGame.data.DataTable;
import com.Velnenor.phoneGame.data.LeadDataMgr;
import com.Velnenor.phoneGame.data.RoleDataMgr;

import java.util.HashMap;
import java.util.Map;

/**
 * The numbers of the fight: how it was started, score, steps and time left, item use; the power of
 * a role and the scores of the lead talents.
 * <p>
 * {@code data/fightcfg.txt} (form as in {@link DataTable}): {@code talentId, base}, the base score
 * of talents 1 to 5.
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
	public static int mUseItemMax = 3;
	
	private static FightDataCfg _mInstance;
	
	public static FightDataCfg getInstance()
	{
		if (_mInstance == null)
			_mInstance = new FightDataCfg();
		return _mInstance;
	}
	
	//天赋id -> 基础分
	private Map<Integer, Integer> _mBaseMap = new HashMap<Integer, Integer>();
	
	private FightDataCfg()
	{
		// Parsed at the first getInstance. A cell that is not a number throws
		// NumberFormatException there.
		for (String[] c : DataTable.read("fightcfg.txt"))
			_mBaseMap.put(Integer.parseInt(c[0]), Integer.parseInt(c[1]));
	}
	
	/**
	 * The combat power of a role at a level: the attack of that level, 0 for a role not owned.
	 */
	public int fightingFormula(int roleId, int roleLv)
	{
		// A level of 0 or below means the role is not owned, and the table lookup is skipped.
		return roleLv <= 0 ? 0 : RoleDataMgr.getInstance().getRoleLVData(roleId, roleLv).mAttack;
	}
	
	/**
	 * The base score of a talent without lead talents.
	 */
	public int getBase(int talentId)
	{
		// Unboxing: a talent id missing from fightcfg.txt throws NullPointerException.
		return _mBaseMap.get(talentId);
	}
	
	/**
	 * The current score of a talent: its base plus the power of its current level.
	 */
	public int getBaseScore(int talentId)
	{
		int lv = LeadDataMgr.getInstance().getTalentLV(talentId);
		// Level 0 has no lead data, so only the base counts. For example, base 100 with level
		// power 30 gives 130.
		if (lv <= 0)
			return getBase(talentId);
		return getBase(talentId) + LeadDataMgr.getInstance().getLeadData(talentId, lv).mTalentPower;
	}
}
