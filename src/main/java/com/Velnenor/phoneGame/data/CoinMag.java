package com.Velnenor.phoneGame.data;

/**
 * The mall and pay goods entries.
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
	
	private CoinMag()
	{
	}
	
	/**
	 * The entry with that mall or pay id.
	 */
	public CoinData getDataByID(int id)
	{
		return null;
	}
	
	/**
	 * The mall entry that sells goodsId, or null.
	 */
	public CoinData getPropXH(int goodsId)
	{
		return null;
	}
	
	/**
	 * {mMoneyType, mPrice} of the mall entry that sells goodsId, or null when nothing sells it.
	 */
	public int[] getItemPrice(int goodsId)
	{
		return null;
	}
}
