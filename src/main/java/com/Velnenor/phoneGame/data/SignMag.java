package com.Velnenor.phoneGame.data;

/**
 * The monthly sign-in rewards and state.
 */
public class SignMag
{
	private static SignMag _mInstance;
	
	public static SignMag getInstance()
	{
		if (_mInstance == null)
			_mInstance = new SignMag();
		return _mInstance;
	}
	
	private SignMag()
	{
	}
	
	//今天是几号
	public int sameDay;
	//月份
	public int sameMon;
	
	/**
	 * The number of days in the current month.
	 */
	public int getDay()
	{
		return 0;
	}
	
	/**
	 * The days signed this month.
	 */
	public int getTotalTimes()
	{
		return 0;
	}
	
	/**
	 * The day's row, or null past the month's end.
	 */
	public SignData getSignData(int day)
	{
		return null;
	}
	
	/**
	 * The row that carries the re-sign price.
	 */
	public SignData getSignPriceData()
	{
		return null;
	}
	
	public boolean isReceive(int day)
	{
		return false;
	}
	
	public void saveReceive(int day, int state)
	{
	}
	
	public boolean isContinu(int tier)
	{
		return false;
	}
	
	public void saveContinu(int tier, int state)
	{
	}
	
	/**
	 * The day that can be re-signed, else 0.
	 */
	public int isHasReSign()
	{
		return 0;
	}
}
