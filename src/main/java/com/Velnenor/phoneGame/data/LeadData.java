package com.Velnenor.phoneGame.data;

/**
 * A lead talent at one level.
 */
public class LeadData
{
	//天赋加分
	public int mTalentPower;
	//超过该关卡后升级免费
	public int mFreeGQ;
	//消耗 {物品id, 数量}
	public String[] mXH;
}
