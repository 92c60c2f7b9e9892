package com.Velnenor.phoneGame.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Stars banked per map page, in memory only.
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
	
	private ChestDataMgr()
	{
	}
	
	/**
	 * Adds stars to the bank of a page.
	 */
	public void putStar(int page, int stars)
	{
		Integer banked = _mStarMap.get(page);
		_mStarMap.put(page, banked == null ? stars : banked + stars);
	}
	
	/**
	 * The stars banked over all pages.
	 */
	public int getAllStar()
	{
		int num = 0;
		for (int stars : _mStarMap.values())
			num += stars;
		return num;
	}
}
