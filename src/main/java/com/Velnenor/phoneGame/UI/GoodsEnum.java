package com.Velnenor.phoneGame.UI;

import com.Velnenor.phoneGame.UI.cj.ChoujiangBox;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneTopInfo;
import com.Velnenor.phoneGame.data.DataTable;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The goods ids and the amount of each goods held. Every change of an amount is saved at once in
 * GameValue's save slot, under the key "goods"+id.
 * <p>
 * {@code data/goods.txt} (form as in {@link DataTable}): {@code goodsId, start, icon}, one row a
 * goods: the amount a new save starts with, and the texture path of its icon (read by
 * GuanDataMgr).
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
	
	//物品id -> 数量
	private static Map<Integer, Integer> _mGoodsMap = new HashMap<Integer, Integer>();
	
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
	 * GameValue's save slot.
	 */
	private static Preferences getSaver()
	{
		// A different preferences name would find no saved keys, so every goods would read its
		// start amount again.
		return Gdx.app.getPreferences("ppl_2016061314");
	}
	
	/**
	 * The amount of goodsId held, 0 for an unknown id.
	 */
	public static int getGoodsNum(int goodsId)
	{
		// The map is empty until getGoodsMap loads it, so every amount reads 0 before that.
		Integer num = _mGoodsMap.get(goodsId);
		return num == null ? 0 : num;
	}
	
	/**
	 * Changes the amount of goodsId held by delta, never below 0, and saves it.
	 */
	public static void addGoodsNum(int goodsId, int delta)
	{
		// The amount never goes below 0: 3 with delta -5 becomes 0. There is no upper bound.
		int num = Math.max(0, getGoodsNum(goodsId) + delta);
		_mGoodsMap.put(goodsId, num);
		Preferences saver = getSaver();
		saver.putInteger("goods" + goodsId, num);
		// Each change is flushed at once, so an amount already granted survives a crash.
		saver.flush();
	}
	
	/**
	 * Loads the saved amount of every goods; a goods never saved has its start amount.
	 */
	public Map<Integer, Integer> getGoodsMap()
	{
		Preferences saver = getSaver();
		// Each row is saved under "goods"+id and defaults to its start amount. A column that is
		// not a number throws NumberFormatException.
		for (String[] c : DataTable.read("goods.txt"))
			_mGoodsMap.put(Integer.parseInt(c[0]), saver.getInteger("goods" + c[0], Integer.parseInt(c[1])));
		return _mGoodsMap;
	}
	
	/**
	 * Refreshes what shows the amount of goodsId: the top bar with the pulse of that goods, and
	 * the key count of an open lottery.
	 */
	public void refreshWnd(int goodsId)
	{
		SceneTopInfo.getInstance().updateText();
		// The bar text is updated for every goods. TILISX pulses the same counter as TILI, and
		// keys only update an open lottery.
		if (goodsId == ZUANSHI)
			SceneTopInfo.getInstance().doudongZS();
		else if (goodsId == JINBI)
			SceneTopInfo.getInstance().doudongJb();
		else if (goodsId == TILI || goodsId == TILISX)
			SceneTopInfo.getInstance().doudongTL();
		else if (goodsId == GUTOU)
			SceneTopInfo.getInstance().changeGT();
		else if (goodsId == NIANYE)
			SceneTopInfo.getInstance().changeNY();
		else if (goodsId == YaoShi && ChoujiangBox.getInstance().getParent() != null)
			ChoujiangBox.getInstance().changeYD();
	}
}
