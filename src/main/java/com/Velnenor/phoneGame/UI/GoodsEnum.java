package com.Velnenor.phoneGame.UI;

import java.util.HashMap;
import java.util.Map;

/**
 * The goods ids and the amount of each goods held.
 */
public class GoodsEnum
{
	//体力
	public static final int TILI = 1;
	//体力上限
	public static final int TILISX = 2;
	//钻石
	public static final int ZUANSHI = 3;
	//瞄准线
	public static final int LINESIGHT = 4;
	//狙击枪
	public static final int JUJIQIANG = 5;
	//火球
	public static final int HUOQIU = 6;
	//步数
	public static final int BuShu = 7;
	//时间
	public static final int SHIJIAN = 8;
	//钥匙
	public static final int YaoShi = 9;
	//骨头
	public static final int GUTOU = 10;
	//黏液
	public static final int NIANYE = 11;
	//金币
	public static final int JINBI = 12;
	//复活
	public static final int REVIVE = 13;
	//中级骨头
	public static final int ZHONGJI_GUTOU = 14;
	//高级骨头
	public static final int GAOJI_GUTOU = 15;
	//低级药剂
	public static final int DIJI_YAO = 16;
	//中级药剂
	public static final int ZHONGJI_YAO = 17;
	//高级药剂
	public static final int GAOJI_YAO = 18;
	//B级碎片
	public static final int B_JISUI = 19;
	//A级碎片
	public static final int A_JISUI = 20;
	//S级碎片
	public static final int S_JISUI = 21;
	//中级黏液
	public static final int ZHONGJI_NIANYE = 22;
	//高级黏液
	public static final int GAOJI_NIANYE = 23;
	
	private static GoodsEnum _mInstance;
	
	public static GoodsEnum getInstance()
	{
		if (_mInstance == null)
			_mInstance = new GoodsEnum();
		return _mInstance;
	}
	
	private GoodsEnum()
	{
	}
	
	/**
	 * The amount of goodsId held, 0 for an unknown id.
	 */
	public static int getGoodsId(int goodsId)
	{
		return 0;
	}
	
	/**
	 * Changes the amount of goodsId held by delta.
	 */
	public static void addGoodsNum(int goodsId, int delta)
	{
	}
	
	public Map<Integer, Integer> getGoodsMap()
	{
		return new HashMap<Integer, Integer>();
	}
	
	/**
	 * Refreshes what shows the amount of goodsId.
	 */
	public void refreshWnd(int goodsId)
	{
	}
}
