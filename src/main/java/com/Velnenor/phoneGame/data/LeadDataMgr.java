package com.Velnenor.phoneGame.data;

import com.Velnenor.phoneGame.net.ProSender;

import java.util.HashMap;
import java.util.Map;

/**
 * The lead talents and their current levels (in memory only).
 * <p>
 * {@code data/lead.txt} (form as in {@link DataTable}): {@code talentId, lv, mTalentPower,
 * mFreeGQ, mXH} (the cost {@code goodsId,amount}), talents 1 to 5, levels 1 to the top level.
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
	
	//talentId_lv -> 天赋数据
	private Map<String, LeadData> _mLeadMap = new HashMap<String, LeadData>();
	//天赋id -> 当前等级
	private Map<Integer, Integer> _mTalentMap = new HashMap<Integer, Integer>();
	
	private LeadDataMgr()
	{
		for (String[] c : DataTable.read("lead.txt"))
		{
			LeadData data = new LeadData();
			data.mTalentPower = Integer.parseInt(c[2]);
			data.mFreeGQ = Integer.parseInt(c[3]);
			// Cost as {goodsId, amount}.
			data.mXH = c[4].split(",");
			// Key "talentId_lv", for example talent 2 at level 3 is "2_3".
			_mLeadMap.put(c[0] + "_" + c[1], data);
		}
	}
	
	/**
	 * The row, or null above the max level.
	 */
	public LeadData getLeadData(int talentId, int lv)
	{
		return _mLeadMap.get(talentId + "_" + lv);
	}
	
	/**
	 * The current level of the talent, 0 when not activated.
	 */
	public int getTalentLV(int talentId)
	{
		Integer lv = _mTalentMap.get(talentId);
		return lv == null ? 0 : lv;
	}
	
	public void saveTalentMap(int talentId, int lv)
	{
		// Stores the level as given, not checked against lead.txt.
		_mTalentMap.put(talentId, lv);
	}
	
	/**
	 * Before the lead tutorial: asks for the goods that activating talents 1 to 3, the ones the
	 * tutorial walks through, costs.
	 */
	public void sendCurrency()
	{
		// One {goodsId, amount} per talent, at index talentId - 1.
		int[][] items = new int[3][];
		for (int talentId = 1; talentId <= 3; talentId++)
		{
			// Needs the level 1 row of talents 1 to 3.
			String[] xh = getLeadData(talentId, 1).mXH;
			items[talentId - 1] = new int[] {Integer.parseInt(xh[0]), Integer.parseInt(xh[1])};
		}
		ProSender.getInstance().sendGetItems(items);
	}
}
