package com.Velnenor.phoneGame.data;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The monthly sign-in rewards and state. Today is the phone's date when the class is first used;
 * the signed days and claimed tiers are kept in memory only.
 * <p>
 * {@code data/sign.txt} (form as in {@link DataTable}): {@code day, price, mItemId, mNum}: days 1
 * to 31 with their reward, day 0 with only the re-sign price in diamonds, and 32 to 37 with the
 * rewards of the six sign-in tiers (ContinuWnd).
 */
public class SignMag
{
	/**
	 * Built on first use and kept for the run, so sign.txt is read only once.
	 */
	private static SignMag _mInstance;
	
	public static SignMag getInstance()
	{
		if (_mInstance == null)
			_mInstance = new SignMag();
		return _mInstance;
	}
	
	//日 -> 奖励, 0 为补签价格
	private Map<Integer, SignData> _mSignMap = new HashMap<Integer, SignData>();
	//日 -> 1 为已签到
	private Map<Integer, Integer> _mReceiveMap = new HashMap<Integer, Integer>();
	//累计档 -> 1 为已领取
	private Map<Integer, Integer> _mContinuMap = new HashMap<Integer, Integer>();
	//本月天数
	private int _mDays;
	
	private SignMag()
	{
		for (String[] c : DataTable.read("sign.txt"))
		{
			SignData data = new SignData();
			data.price = c[1];
			data.mItemId = Integer.parseInt(c[2]);
			data.mNum = Integer.parseInt(c[3]);
			// A day that appears twice in the file keeps its last row.
			_mSignMap.put(Integer.parseInt(c[0]), data);
		}
		Calendar today = Calendar.getInstance();
		// Read once, so a run that passes midnight keeps the old day and month.
		sameDay = today.get(Calendar.DAY_OF_MONTH);
		sameMon = today.get(Calendar.MONTH) + 1;
		// From 28 to 31, e.g. 29 in a leap February.
		_mDays = today.getActualMaximum(Calendar.DAY_OF_MONTH);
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
		return _mDays;
	}
	
	/**
	 * The days signed this month.
	 */
	public int getTotalTimes()
	{
		int num = 0;
		// Only days 1 to _mDays count, so a mark saved past the month's end is never counted.
		for (int day = 1; day <= _mDays; day++)
		{
			if (isReceive(day))
				num++;
		}
		return num;
	}
	
	/**
	 * The day's row, or null past the month's end.
	 */
	public SignData getSignData(int day)
	{
		// The file has rows for days 1 to 31, so a 30-day month hides row 31 here. Days above 31
		// never reach the tier rows.
		return day <= _mDays ? _mSignMap.get(day) : null;
	}
	
	/**
	 * The reward of sign-in tier times (1 to 6).
	 */
	public SignData getContinuData(int times)
	{
		// The tier rows follow the 31 day rows: tier 1 is row 32 and tier 6 is row 37.
		return _mSignMap.get(31 + times);
	}
	
	/**
	 * The row that carries the re-sign price.
	 */
	public SignData getSignPriceData()
	{
		return _mSignMap.get(0);
	}
	
	public boolean isReceive(int day)
	{
		Integer state = _mReceiveMap.get(day);
		// Any positive state counts as signed. A state of 0, a negative one or none at all does
		// not.
		return state != null && state > 0;
	}
	
	public void saveReceive(int day, int state)
	{
		_mReceiveMap.put(day, state);
	}
	
	public boolean isContinu(int tier)
	{
		Integer state = _mContinuMap.get(tier);
		return state != null && state > 0;
	}
	
	public void saveContinu(int tier, int state)
	{
		_mContinuMap.put(tier, state);
	}
	
	/**
	 * The earliest day before today that is not signed, else 0.
	 */
	public int getReSignDay()
	{
		// Today is never offered for re-sign. On day 1 the loop is empty and 0 comes back.
		for (int day = 1; day < sameDay; day++)
		{
			if (!isReceive(day))
				return day;
		}
		return 0;
	}
}
