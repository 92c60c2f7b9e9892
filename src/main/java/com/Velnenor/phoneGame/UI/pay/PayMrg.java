package com.Velnenor.phoneGame.UI.pay;

import com.Velnenor.phoneGame.UI.pay.wnd.LuxuryLeadWnd;
import com.Velnenor.phoneGame.UI.pay.wnd.StarAwardLiBao;
import com.Velnenor.phoneGame.UI.pay.wnd.SuperElfWnd;
import com.Velnenor.phoneGame.UI.pay.wnd.TiLiWnd;
import com.Velnenor.phoneGame.data.DataTable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The pay policy: which pay points are shown, the channel flags, which gift to pop and the
 * carrier billing code of each pay item. The billing codes and the pay points shown are the
 * {@code sdkCode} and {@code show} columns of {@code data/pay.txt}, described at {@link PayPrice}.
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
	//可显示的支付id
	private Set<Integer> _mShowSet = new HashSet<Integer>();
	//本次运行已弹出的页面礼包
	private boolean _mMainPop, _mPetPop, _mLeadPop;
	
	private PayMrg()
	{
		// Columns used: c[0] pay id, c[4] billing code, c[5] show flag.
		for (String[] c : DataTable.read("pay.txt"))
		{
			// Rows with an empty billing code get no entry, so getPaySDK returns null for them.
			if (!c[4].isEmpty())
				_mPaySDKMap.put(Integer.parseInt(c[0]), c[4]);
			// Only the exact text "1" counts as shown; any other value hides the pay point.
			if (c[5].equals("1"))
				_mShowSet.add(Integer.parseInt(c[0]));
		}
	}
	
	/**
	 * Whether the pay point may be shown; false for an unknown id.
	 */
	public boolean isShow(int payId)
	{
		return _mShowSet.contains(payId);
	}
	
	/**
	 * This build bills through the carrier SDK, not the TianYi one.
	 */
	public boolean isTianYi()
	{
		// Always false, so isTianYiShenHe is always false too.
		return false;
	}
	
	/**
	 * The TianYi build in review mode.
	 */
	public boolean isTianYiShenHe()
	{
		return isTianYi() && isShenHe;
	}
	
	/**
	 * Whether the paid star packs may be queued in TianYi review mode.
	 */
	public boolean isPopLiBao(int payId)
	{
		return isShow(payId);
	}
	
	/**
	 * Shows the star packs with the drops of the fight just won.
	 */
	public void showStarLiBao(Map<Integer, Integer> drops)
	{
		StarAwardLiBao.getInstance().showData(drops);
	}
	
	/**
	 * The gift of the main map during the guide: the stamina pack, once a run.
	 */
	public void showMainLiBao()
	{
		// The flags live only in this instance and are not saved, so each pack pops at most once
		// per run.
		if (!_mMainPop)
		{
			_mMainPop = true;
			TiLiWnd.getInstance().show();
		}
	}
	
	/**
	 * The gift of the partner page during the guide: the elf pack, once a run.
	 */
	public void showPetLiBao()
	{
		if (!_mPetPop)
		{
			_mPetPop = true;
			SuperElfWnd.getInstance().show();
		}
	}
	
	/**
	 * The gift of the lead page during the guide: the luxury lead pack, once a run.
	 */
	public void showLeadLiBao()
	{
		if (!_mLeadPop)
		{
			_mLeadPop = true;
			LuxuryLeadWnd.getInstance().show();
		}
	}
	
	/**
	 * The carrier billing code of a pay item, or null when it is not billable.
	 */
	public String getPaySDK(int itemID)
	{
		return _mPaySDKMap.get(itemID);
	}
}
