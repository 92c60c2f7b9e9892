package com.Velnenor.phoneGame.data;

import com.Velnenor.phoneGame.GameValue;

import java.util.HashMap;
import java.util.Map;

/**
 * The playable leads and which of them are owned (in memory only; lead 1 from the start).
 * <p>
 * {@code data/leadfashion.txt} (form as in {@link DataTable}): {@code id, mXH} (unlock cost
 * {@code goodsId,amount}, empty when free), {@code mArrtType, mArrtNum}, leads 1 to 4.
 */
public class LeadFashionDataMgr
{
	private static LeadFashionDataMgr _mInstance;
	
	public static LeadFashionDataMgr getInstance()
	{
		if (_mInstance == null)
			_mInstance = new LeadFashionDataMgr();
		return _mInstance;
	}
	
	//主角id -> 主角数据
	private Map<Integer, LeadFashionData> _mFashionMap = new HashMap<Integer, LeadFashionData>();
	//主角id -> 1 为已拥有
	private Map<Integer, Integer> _mBattlMap = new HashMap<Integer, Integer>();
	
	private LeadFashionDataMgr()
	{
		for (String[] c : DataTable.read("leadfashion.txt"))
		{
			LeadFashionData data = new LeadFashionData();
			// An empty cell gives {""}, the free unlock.
			data.mXH = c[1].split(",");
			data.mArrtType = Integer.parseInt(c[2]);
			data.mArrtNum = Integer.parseInt(c[3]);
			_mFashionMap.put(Integer.parseInt(c[0]), data);
		}
		// Lead 1 is owned from the start, since ownership lives only in memory.
		_mBattlMap.put(1, 1);
	}
	
	public LeadFashionData getFashionData(int leadId)
	{
		return _mFashionMap.get(leadId);
	}
	
	/**
	 * 1 if the lead is owned, else 0.
	 */
	public int getBattl(int leadId)
	{
		Integer state = _mBattlMap.get(leadId);
		// A lead never put is not owned.
		return state == null ? 0 : state;
	}
	
	public void putBattlMap(int leadId, int state)
	{
		_mBattlMap.put(leadId, state);
	}
	
	/**
	 * The value of an attribute of the lead in battle, or 0.
	 */
	public int getArrt(int attrType)
	{
		LeadFashionData data = getFashionData(GameValue.mLeadId);
		// A lead with type 1, value 10 gives 10 for getArrt(1) and 0 for any other type.
		return data.mArrtType == attrType ? data.mArrtNum : 0;
	}
}
