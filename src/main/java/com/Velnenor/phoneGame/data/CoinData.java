package com.Velnenor.phoneGame.data;

import java.util.Map;

/**
 * A mall or pay goods entry.
 */
public class CoinData
{
	//商城id
	public int mId;
	//得到的物品id
	public int mItemId;
	//每份数量
	public int mNum;
	//单价
	public int mPrice;
	//货币的物品id
	public int mMoneyType;
	//奖励内容: 物品id -> 数量
	public Map<Integer, Integer> mJiangli;
}
