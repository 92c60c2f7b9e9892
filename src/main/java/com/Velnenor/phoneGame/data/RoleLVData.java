package com.Velnenor.phoneGame.data;

/**
 * A partner role at one level.
 */
public class RoleLVData
{
	//攻击
	public int mAttack;
	//升到此级的消耗 {物品id, 数量}
	public String[] mXH;
}
