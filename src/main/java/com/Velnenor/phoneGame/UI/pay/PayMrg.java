package com.Velnenor.phoneGame.UI.pay;

import com.badlogic.gdx.Gdx;

import java.util.HashMap;
import java.util.Map;

/**
 * The pay policy: which pay points are shown, the channel flags, which gift to pop and the
 * carrier billing code of each pay item. The billing codes are the {@code sdkCode} column of
 * {@code data/pay.txt}; the format is described at {@link PayPrice}.
 */
public class PayMrg
{
	private static PayMrg _mInstance;
	
	public static PayMrg getInstance()
	{
		if (_mInstance == null)
			_mInstance = new PayMrg();
		return _mInstance;
	}
	
	//渠道价格显示方式
	public int clearLV;
	//审核模式
	public boolean isShenHe;
	public boolean changeBnt;
	public boolean firstChange;
	public static boolean isPop;
	//贵族开关
	public static boolean isOpenGuiZu;
	//首充开关
	public static boolean isOpenShouCh;
	
	//支付id -> 计费代码
	private Map<Integer, String> _mPaySDKMap = new HashMap<Integer, String>();
	
	private PayMrg()
	{
		String[] lines = Gdx.files.internal("data/pay.txt").readString("UTF-8").split("\r?\n");
		for (int i = 1; i < lines.length; i++)
		{
			if (lines[i].trim().isEmpty())
				continue;
			String[] cells = lines[i].split("\t", -1);
			String code = cells[4].trim();
			if (!code.isEmpty())
				_mPaySDKMap.put(Integer.parseInt(cells[0].trim()), code);
		}
	}
	
	/**
	 * Whether the pay point may be shown.
	 */
	public boolean isShow(int payId)
	{
		return false;
	}
	
	/**
	 * This build bills through the carrier SDK, not the TianYi one.
	 */
	public boolean isTianYi()
	{
		return false;
	}
	
	public boolean isTianYiShenHe()
	{
		return false;
	}
	
	public boolean isPopLiBao(int payId)
	{
		return false;
	}
	
	/**
	 * Shows the star packs with the drops of the fight just won.
	 */
	public void showStarLiBao(Map<Integer, Integer> drops)
	{
	}
	
	public void showMainLiBao()
	{
	}
	
	public void showPetLiBao()
	{
	}
	
	public void showLeadLiBao()
	{
	}
	
	/**
	 * The carrier billing code of a pay item, or null when it is not billable.
	 */
	public String getPaySDK(int itemID)
	{
		return _mPaySDKMap.get(itemID);
	}
}
