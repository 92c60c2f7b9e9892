package com.Velnenor.phoneGame.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Stars banked per map page, in memory only, and the rewards of the chest tiers.
 * <p>
 * {@code data/chest.txt} (form as in {@link DataTable}), tiers 1 to 3 (5, 10 and 15 stars):
 * {@code tier, goods} (items {@code goodsId,amount} separated by {@code ;}), the same for every
 * chest.
 */
public class ChestDataMgr
{
	private static ChestDataMgr _mInstance;
	
	public static ChestDataMgr getInstance()
	{
		if (_mInstance == null)
			_mInstance = new ChestDataMgr();
		return _mInstance;
	}
	
	//页 -> 存入的星数
	private Map<Integer, Integer> _mStarMap = new HashMap<Integer, Integer>();
	//档 -> 奖励
	private Map<Integer, Map<Integer, Integer>> _mAwardMap = new HashMap<Integer, Map<Integer, Integer>>();
	
	private ChestDataMgr()
	{
		for (String[] c : DataTable.read("chest.txt"))
			_mAwardMap.put(Integer.parseInt(c[0]), DataTable.goods(c[1].split(";")));
	}
	
	/**
	 * The rewards of chest tier 1 to 3, goods id to amount.
	 */
	public Map<Integer, Integer> getBoxAward(int tier)
	{
		// Null for a tier not in chest.txt.
		return _mAwardMap.get(tier);
	}
	
	/**
	 * Adds stars to the bank of a page.
	 */
	public void putStar(int page, int stars)
	{
		Integer banked = _mStarMap.get(page);
		// The first deposit of a page is stored as it is, later ones are added. For example, 5 and
		// then 3 bank 8.
		_mStarMap.put(page, banked == null ? stars : banked + stars);
	}
	
	/**
	 * The stars banked over all pages.
	 */
	public int getAllStar()
	{
		int num = 0;
		// 0 while nothing is banked.
		for (int stars : _mStarMap.values())
			num += stars;
		return num;
	}
}
