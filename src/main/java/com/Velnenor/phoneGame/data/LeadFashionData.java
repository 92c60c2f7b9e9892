package com.Velnenor.phoneGame.data;

/**
 * A playable lead.
 */
public class LeadFashionData
{
	//解锁消耗 {物品id, 数量}; {""} 为免费
	public String[] mXH;
	//属性类型, 1 为分数加成百分比
	public int mArrtType;
	//属性值
	public int mArrtNum;
}
