package com.Velnenor.phoneGame.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The level table, the map pages, the goods icons and the stars and chest states per level.
 */
public class GuanDataMgr
{
	private static GuanDataMgr _mInstance;
	
	public static GuanDataMgr getInstance()
	{
		if (_mInstance == null)
			_mInstance = new GuanDataMgr();
		return _mInstance;
	}
	
	private GuanDataMgr()
	{
	}
	
	//当前选择的关卡id
	public int mCurrGuanId = 1;
	//有数据的最大关卡id
	public int mMaxSceneId;
	//本次战斗得到的金币
	public static int jb;
	//本次战斗得到的钻石
	public static int zs;
	
	public GuanData getCurrGuanData()
	{
		return getGuanDataById(mCurrGuanId);
	}
	
	/**
	 * The row for that level, or null for an unknown id.
	 */
	public GuanData getGuanDataById(int guanId)
	{
		return null;
	}
	
	/**
	 * The boss monster of a boss level.
	 */
	public MonsterData getBossData(int guanId)
	{
		return null;
	}
	
	/**
	 * The map page (1 to 5) that holds the level.
	 */
	public int getPage(int guanId)
	{
		return 0;
	}
	
	/**
	 * The page's level range as "begin_end".
	 */
	public String getGuanqiaNum(int page)
	{
		return null;
	}
	
	/**
	 * The page's chest-id range as "begin_end".
	 */
	public String getBoxNum(int page)
	{
		return null;
	}
	
	/**
	 * 1 when the page's level data is already open locally.
	 */
	public int getPageOpen(int page)
	{
		return 0;
	}
	
	/**
	 * Stars of the level, 0 to 3.
	 */
	public static int getSceneStar(int guanId)
	{
		return 0;
	}
	
	public static void setSceneStar(int guanId, int star)
	{
	}
	
	/**
	 * The star total of the five levels that feed a chest.
	 */
	public static int getTenStarNum(int boxId)
	{
		return 0;
	}
	
	/**
	 * 0 when reward tier (0 to 2) of the chest is not yet claimed.
	 */
	public static int getBoxState(int boxId, int tier)
	{
		return 0;
	}
	
	public Map<Integer, int[]> getBoxMap()
	{
		return new HashMap<Integer, int[]>();
	}
	
	/**
	 * The stars of all levels.
	 */
	public int getAllStar()
	{
		return 0;
	}
	
	/**
	 * The drops of the fight just won, goods id to amount.
	 */
	public Map<Integer, Integer> getDropGoods1()
	{
		return new HashMap<Integer, Integer>();
	}
	
	public void cleanProMap()
	{
	}
	
	/**
	 * Texture path of the goods' small icon.
	 */
	public String getRandomDropUrl(int goodsId)
	{
		return null;
	}
	
	/**
	 * Texture path of the goods icon on the lottery previews.
	 */
	public String getGoodsId(int goodsId)
	{
		return null;
	}
}
