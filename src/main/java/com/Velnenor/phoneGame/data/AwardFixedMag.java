package com.Velnenor.phoneGame.data;

/**
 * The scripted lottery prizes, by cleared level and draw number.
 */
public class AwardFixedMag
{
	private static AwardFixedMag _mInstance;
	
	public static AwardFixedMag getInstance()
	{
		if (_mInstance == null)
			_mInstance = new AwardFixedMag();
		return _mInstance;
	}
	
	private AwardFixedMag()
	{
	}
	
	/**
	 * The prize for draw number times (1-based) after clearing level scene, or null.
	 */
	public AwardFixeData getAwardFixed(int scene, int times)
	{
		return null;
	}
}
