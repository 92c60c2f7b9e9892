package com.Velnenor.phoneGame.UI.guide;

import java.util.HashMap;
import java.util.Map;

/**
 * The guide ids and which guide steps are finished, in memory only. The guide ids, the gates'
 * UnlockData.mOrder (40 and up) and the fixed prizes' AwardFixeData.mSerial (60 and up) are
 * distinct and at most 127, since finishGuide sends them as one byte.
 */
public class GuideData
{
	//13关购买道具引导
	public static final int buyPro_guide = 1;
	//前三次抽奖
	public static final int cj1_guide = 2;
	public static final int cj2_guide = 3;
	public static final int cj3_guide = 4;
	//兑换
	public static final int exchange_guide = 5;
	//第一次失败引导完成
	public static final int firstLost_guide = 6;
	//第一次失败引导开始
	public static final int sendLost_guide = 7;
	//第一次得到钥匙
	public static final int firstYaoShi_guide = 8;
	//隐藏宝箱
	public static final int hidBox_guide = 9;
	//主角引导开始
	public static final int lead_guide = 10;
	public static final int leadLv_guide = 11;
	public static final int leadHong_guide = 12;
	public static final int leadJin_guide = 13;
	public static final int leadFinish_guide = 14;
	//瞄准线
	public static final int mzx_guide = 15;
	//第一次通过第2关
	public static final int roleCan_guide = 16;
	//角色引导完成
	public static final int roleFinish_guide = 17;
	//技能
	public static final int skill_guide = 18;
	//新手礼包
	public static final int xinShou_LiBao = 19;
	
	private static GuideData _mInstance;
	
	//引导id -> 1 为已完成
	private Map<Integer, Integer> _mGuideMap = new HashMap<Integer, Integer>();
	
	public static GuideData getInstance()
	{
		if (_mInstance == null)
			_mInstance = new GuideData();
		return _mInstance;
	}
	
	private GuideData()
	{
	}
	
	public boolean isFinish(int id)
	{
		Integer state = _mGuideMap.get(id);
		// Unknown ids, and states of 0 or below, count as unfinished.
		return state != null && state > 0;
	}
	
	public void putGuideData(int id, int state)
	{
		// Replaces any earlier state. A state of 0 marks the step unfinished again.
		_mGuideMap.put(id, state);
	}
	
	/**
	 * The lead-tutorial step to resume at: 2 until leadLv_guide is finished, then 3 until
	 * leadHong_guide is, then 4.
	 */
	public int getLeadStep()
	{
		// Checked in order, so leadHong_guide finished without leadLv_guide still gives 2.
		if (!isFinish(leadLv_guide))
			return 2;
		if (!isFinish(leadHong_guide))
			return 3;
		return 4;
	}
}
