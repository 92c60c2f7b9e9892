package com.Velnenor.phoneGame.UI.guide;

/**
 * The guide ids and which guide steps are finished.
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
		return false;
	}
	
	public void putGuideData(int id, int state)
	{
	}
	
	/**
	 * The lead-tutorial step to resume at.
	 */
	public int getLeadStep()
	{
		return 0;
	}
}
