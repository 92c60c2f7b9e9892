package com.Velnenor.phoneGame.data;

import com.Velnenor.phoneGame.GameValue;

import java.util.ArrayList;
import java.util.List;

/**
 * The map gates.
 * <p>
 * {@code data/unlock.txt} (form as in {@link DataTable}): {@code mOrder, mGuanId, mBgId,
 * mUnlock11, mUnlock12} (requirements {@code type,n[,level]}, empty for none), {@code mUnlock2}
 * (the pay-instead cost {@code goodsId,amount}, goodsId the diamonds' or the gold's).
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
	
	private List<UnlockData> _mUnlockList = new ArrayList<UnlockData>();
	
	private UnlockMag()
	{
		for (String[] c : DataTable.read("unlock.txt"))
		{
			UnlockData data = new UnlockData();
			// The file lists mOrder first and mGuanId second.
			data.mOrder = Integer.parseInt(c[0]);
			data.mGuanId = Integer.parseInt(c[1]);
			data.mBgId = Integer.parseInt(c[2]);
			// An empty cell splits to {""}, which is the form for "none" in UnlockData.
			data.mUnlock11 = c[3].split(",");
			data.mUnlock12 = c[4].split(",");
			data.mUnlock2 = c[5].split(",");
			_mUnlockList.add(data);
		}
	}
	
	/**
	 * The gate on the newest level (GameValue.maxScene), or null.
	 */
	public UnlockData getUnlockData()
	{
		for (UnlockData data : _mUnlockList)
		{
			// The first gate on the stage wins. If the newest level has no gate, the result is
			// null.
			if (data.mGuanId == GameValue.maxScene)
				return data;
		}
		return null;
	}
}
