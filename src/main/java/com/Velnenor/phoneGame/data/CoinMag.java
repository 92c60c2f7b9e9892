package com.Velnenor.phoneGame.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The mall and pay goods entries.
 * <p>
 * {@code data/coin.txt} (form as in {@link DataTable}): {@code mId, mItemId, mNum, mPrice,
 * mMoneyType, mJiangli} (reward items {@code goodsId,amount} separated by {@code ;}, empty for
 * none). Mall rows sell one goods each; pay rows carry only the rewards a paid order delivers
 * (none where the code shows none); the diamond packs of the mall's first page also list their
 * mNum diamonds (mItemId 3, mPrice 0; their money price is in data/pay.txt).
 */
public class CoinMag
{
	private static CoinMag _mInstance;
	
	public static CoinMag getInstance()
	{
		if (_mInstance == null)
			_mInstance = new CoinMag();
		return _mInstance;
	}
	
	//商城或支付id -> 物品
	private Map<Integer, CoinData> _mCoinMap = new TreeMap<Integer, CoinData>();
	
	private CoinMag()
	{
		for (String[] c : DataTable.read("coin.txt"))
		{
			CoinData data = new CoinData();
			data.mId = Integer.parseInt(c[0]);
			data.mItemId = Integer.parseInt(c[1]);
			data.mNum = Integer.parseInt(c[2]);
			data.mPrice = Integer.parseInt(c[3]);
			data.mMoneyType = Integer.parseInt(c[4]);
			// An empty cell splits to {""}, which goods turns into an empty map.
			data.mJiangli = DataTable.goods(c[5].split(";"));
			// A repeated id replaces the earlier row.
			_mCoinMap.put(data.mId, data);
		}
	}
	
	/**
	 * The entry with that mall or pay id.
	 */
	public CoinData getDataByID(int id)
	{
		return _mCoinMap.get(id);
	}
	
	/**
	 * The mall entry that sells goodsId, or null.
	 */
	public CoinData getPropXH(int goodsId)
	{
		// The lowest id whose mItemId matches wins, whether it is a mall or a pay row.
		for (CoinData data : _mCoinMap.values())
		{
			if (data.mItemId == goodsId)
				return data;
		}
		return null;
	}
	
	/**
	 * The entries that give goodsId, in ascending id: a mall page's list.
	 */
	public List<CoinData> getMallList(int goodsId)
	{
		List<CoinData> list = new ArrayList<CoinData>();
		for (CoinData data : _mCoinMap.values())
		{
			if (data.mItemId == goodsId)
				list.add(data);
		}
		return list;
	}
	
	/**
	 * {mMoneyType, mPrice} of the mall entry that sells goodsId, or null when nothing sells it.
	 */
	public int[] getItemPrice(int goodsId)
	{
		CoinData data = getPropXH(goodsId);
		return data == null ? null : new int[] {data.mMoneyType, data.mPrice};
	}
}
