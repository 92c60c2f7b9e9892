package com.Velnenor.phoneGame.data;

/**
 * A sign-in day reward.
 */
public class SignData
{
	//补签价格(钻石)
	public String price;
	//奖励物品id
	public int mItemId;
	//奖励数量
	public int mNum;
}
