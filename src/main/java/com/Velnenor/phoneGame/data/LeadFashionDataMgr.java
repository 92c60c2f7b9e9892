package com.Velnenor.phoneGame.data;

/**
 * The playable leads and which of them are owned.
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
	
	private LeadFashionDataMgr()
	{
	}
	
	public LeadFashionData getFashionData(int leadId)
	{
		return null;
	}
	
	/**
	 * 1 if the lead is owned, else 0.
	 */
	public int getBattl(int leadId)
	{
		return 0;
	}
	
	public void putBattlMap(int leadId, int state)
	{
	}
	
	/**
	 * The value of an attribute of the lead in battle, or 0.
	 */
	public int getArrt(int attrType)
	{
		return 0;
	}
}
