package com.Velnenor.phoneGame.data;

/**
 * The lead talents and their current levels.
 */
public class LeadDataMgr
{
	private static LeadDataMgr _mInstance;
	
	public static LeadDataMgr getInstance()
	{
		if (_mInstance == null)
			_mInstance = new LeadDataMgr();
		return _mInstance;
	}
	
	private LeadDataMgr()
	{
	}
	
	/**
	 * The row, or null above the max level.
	 */
	public LeadData getLeadData(int talentId, int lv)
	{
		return null;
	}
	
	/**
	 * The current level of the talent, 0 when not activated.
	 */
	public int getTalentLV(int talentId)
	{
		return 0;
	}
	
	public void saveTalentMap(int talentId, int lv)
	{
	}
	
	public void sendCurrency()
	{
	}
}
