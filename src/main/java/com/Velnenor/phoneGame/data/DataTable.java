package com.Velnenor.phoneGame.data;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the data tables in the assets.
 * <p>
 * Form of every table {@code data/<name>.txt}: UTF-8 text, one row a line, cells separated by a
 * tab. The first line is a header naming the columns and is skipped, as are empty lines. Each
 * reader names its columns in its own Javadoc. A list cell holds its items separated by
 * {@code ,}; an empty list cell is the list {@code {""}}.
 */
public class DataTable
{
	/**
	 * The rows of data/name, each split into its cells.
	 */
	public static List<String[]> read(String name)
	{
		List<String[]> rows = new ArrayList<String[]>();
		// Accepts both CRLF and LF line ends.
		String[] lines = Gdx.files.internal("data/" + name).readString("UTF-8").split("\r?\n");
		// Starts at 1 to skip the header line.
		for (int i = 1; i < lines.length; i++)
		{
			if (!lines[i].trim().isEmpty())
				rows.add(lines[i].split("\t", -1));
		}
		return rows;
	}
	
	/**
	 * Goods items "goodsId,amount" as goods id to amount; empty items are skipped.
	 */
	public static Map<Integer, Integer> goods(String[] items)
	{
		Map<Integer, Integer> map = new HashMap<Integer, Integer>();
		for (String item : items)
		{
			// Skips the {""} of an empty cell. A repeated goods id keeps the later amount, not a
			// sum.
			if (!item.isEmpty())
			{
				String[] goods = item.split(",");
				// "3,100" becomes 3 -> 100. Any further fields in the item are ignored.
				map.put(Integer.parseInt(goods[0]), Integer.parseInt(goods[1]));
			}
		}
		return map;
	}
}
