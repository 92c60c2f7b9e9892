package com.Velnenor.phoneGame.data;

/**
 * The goods descriptions.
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
	
	private PropTipDataMgr()
	{
	}
	
	/**
	 * The row, or null.
	 */
	public PropTipData getPropTip(int goodsId)
	{
		return null;
	}
}
