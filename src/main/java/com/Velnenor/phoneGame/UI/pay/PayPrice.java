package com.Velnenor.phoneGame.UI.pay;

import com.badlogic.gdx.Gdx;

import java.util.HashMap;
import java.util.Map;

/**
 * Name and price of each pay item, from the pay table {@code data/pay.txt} in the assets.
 * <p>
 * Format of {@code data/pay.txt}: UTF-8 text, one row per line, cells separated by a tab. The
 * first line is a header and is skipped, as are empty lines. Columns:
 * <ol>
 * <li>{@code payId}: the pay id that the windows pass to {@code phoneGame.buyItem};</li>
 * <li>{@code name}: the item name, without {@code &};</li>
 * <li>{@code price}: the price as an integer (fen);</li>
 * <li>{@code url}: texture path of the price label;</li>
 * <li>{@code sdkCode}: the billing code for the carrier SDK, empty when the item is not
 * billable (read by {@link PayMrg});</li>
 * <li>{@code show}: 1 when the pay point may be shown, else 0.</li>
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
	
	private PayPrice()
	{
		String[] lines = Gdx.files.internal("data/pay.txt").readString("UTF-8").split("\r?\n");
		for (int i = 1; i < lines.length; i++)
		{
			if (lines[i].trim().isEmpty())
				continue;
			String[] cells = lines[i].split("\t", -1);
			_mInformationMap.put(cells[0].trim(), cells[1].trim() + "&" + cells[2].trim());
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
		return null;
	}
}
