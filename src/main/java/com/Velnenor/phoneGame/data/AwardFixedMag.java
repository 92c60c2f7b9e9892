package com.Velnenor.phoneGame.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The scripted lottery prizes, by cleared level and draw number; the server picks the prize.
 * <p>
 * {@code data/awardfixed.txt} (form as in {@link DataTable}): {@code scene, times, mSerial}.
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
	
	//scene_times -> 固定奖励
	private Map<String, AwardFixeData> _mAwardMap = new HashMap<String, AwardFixeData>();
	
	private AwardFixedMag()
	{
		for (String[] c : DataTable.read("awardfixed.txt"))
		{
			AwardFixeData data = new AwardFixeData();
			// The third column is the serial. Scene and times only form the key.
			data.mSerial = Integer.parseInt(c[2]);
			// Key "scene_times", for example level 3, draw 2 is "3_2". A later row with the same
			// pair replaces the earlier one.
			_mAwardMap.put(c[0] + "_" + c[1], data);
		}
	}
	
	/**
	 * The prize for draw number times (1-based) after clearing level scene, or null.
	 */
	public AwardFixeData getAwardFixed(int scene, int times)
	{
		// Must build the key exactly as the constructor does.
		return _mAwardMap.get(scene + "_" + times);
	}
}
