package com.Velnenor.phoneGame.data;

/**
 * A map gate.
 */
public class UnlockData
{
	//关卡id
	public int mGuanId;
	//引导id
	public int mOrder;
	//背景图id
	public int mBgId;
	//解锁条件 {类型, 数量[, 等级]}; {""} 为无
	public String[] mUnlock11;
	/**
	 * Second requirement, in the same form as mUnlock11.
	 */
	public String[] mUnlock12;
	//付费解锁 {物品id, 数量}
	public String[] mUnlock2;
}
