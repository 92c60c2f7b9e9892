package com.Velnenor.phoneGame.UI.pay;

import com.Velnenor.phoneGame.data.DataTable;

import java.util.HashMap;
import java.util.Map;

/**
 * Name, price and price label of each pay item, from the pay table {@code data/pay.txt} in the
 * assets.
 * <p>
 * {@code data/pay.txt} (form as in {@link DataTable}), columns:
 * <ol>
 * <li>{@code payId}: the pay id that the windows pass to {@code phoneGame.buyItem};</li>
 * <li>{@code name}: the item name, without {@code &};</li>
 * <li>{@code price}: the price as an integer (fen);</li>
 * <li>{@code url}: texture path of the price label;</li>
 * <li>{@code sdkCode}: the billing code for the carrier SDK, empty when the item is not
 * billable (read by {@link PayMrg});</li>
 * <li>{@code show}: 1 when the pay point may be shown, else 0 (read by {@link PayMrg}).</li>
 * </ol>
 */
public class PayPrice
{
	private static PayPrice _mInstance;
	
	public static PayPrice getInstance()
	{
		if (_mInstance == null)
			_mInstance = new PayPrice();
		return _mInstance;
	}
	
	//支付id -> "名称&价格"
	private Map<String, String> _mInformationMap = new HashMap<String, String>();
	//支付id -> 价格图片
	private Map<Integer, String> _mURLMap = new HashMap<Integer, String>();
	
	private PayPrice()
	{
		for (String[] c : DataTable.read("pay.txt"))
		{
			// Keys are the raw column text, so getInformation's String.valueOf finds only ids
			// written in plain decimal form.
			_mInformationMap.put(c[0], c[1] + "&" + c[2]);
			// A later row with the same id overwrites the earlier one in both maps.
			_mURLMap.put(Integer.parseInt(c[0]), c[3]);
		}
	}
	
	/**
	 * Pay id (as a string) to "name&price".
	 */
	public Map<String, String> getInformationMap()
	{
		return _mInformationMap;
	}
	
	/**
	 * "name&price" of a pay id, or null when the id is unknown.
	 */
	public String getInformation(int payId)
	{
		return _mInformationMap.get(String.valueOf(payId));
	}
	
	/**
	 * Texture path of the price label, or null.
	 */
	public String getURL(int payId)
	{
		return _mURLMap.get(payId);
	}
}
