package com.Velnenor.phoneGame.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The goods descriptions, from {@code data/proptip.txt} (form as in {@link DataTable}):
 * {@code goodsId, mQuality, mType, mValue}.
 */
public class PropTipDataMgr
{
	private static PropTipDataMgr _mInstance;
	
	//是否快速购买
	public static boolean isQuick;
	
	public static PropTipDataMgr getInstance()
	{
		if (_mInstance == null)
			_mInstance = new PropTipDataMgr();
		return _mInstance;
	}
	
	//物品id -> 描述
	private Map<Integer, PropTipData> _mTipMap = new HashMap<Integer, PropTipData>();
	
	private PropTipDataMgr()
	{
		for (String[] c : DataTable.read("proptip.txt"))
		{
			PropTipData data = new PropTipData();
			data.mQuality = Integer.parseInt(c[1]);
			data.mType = Integer.parseInt(c[2]);
			// Kept as the raw cell. For type 2 it is "start,end", split by whoever reads it.
			data.mValue = c[3];
			_mTipMap.put(Integer.parseInt(c[0]), data);
		}
	}
	
	/**
	 * The row, or null.
	 */
	public PropTipData getPropTip(int goodsId)
	{
		// Null for goods not in proptip.txt.
		return _mTipMap.get(goodsId);
	}
}
