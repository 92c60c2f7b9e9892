package com.Velnenor.phoneGame.data;

/**
 * The map gates.
 */
public class UnlockMag
{
	private static UnlockMag _mInstance;
	
	public static UnlockMag getInstance()
	{
		if (_mInstance == null)
			_mInstance = new UnlockMag();
		return _mInstance;
	}
	
	private UnlockMag()
	{
	}
	
	/**
	 * The gate on the newest level, or null.
	 */
	public UnlockData getUnlockData()
	{
		return null;
	}
}
