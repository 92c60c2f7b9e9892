package com.Velnenor.phoneGame.data;

/**
 * A playable lead.
 */
public class LeadFashionData
{
	//解锁消耗 {物品id, 数量}; {""} 为免费
	public String[] mXH;
}
