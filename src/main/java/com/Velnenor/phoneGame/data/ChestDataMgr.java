package com.Velnenor.phoneGame.data;

/**
 * Stars banked per map page.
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
	
	private ChestDataMgr()
	{
	}
	
	/**
	 * Adds stars to the bank of a page.
	 */
	public void putStar(int page, int stars)
	{
	}
	
	/**
	 * The stars banked over all pages.
	 */
	public int getAllStar()
	{
		return 0;
	}
}
