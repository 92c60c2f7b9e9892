package com.Velnenor.phoneGame.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The monster table {@code data/monster.txt} (form as in {@link DataTable}): {@code id, mRendId,
 * mType}.
 */
public class MonsterDataMgr
{
	private static MonsterDataMgr _mInstance;
	
	public static MonsterDataMgr getInstance()
	{
		if (_mInstance == null)
			_mInstance = new MonsterDataMgr();
		return _mInstance;
	}
	
	//怪物id -> 怪物数据
	private Map<Integer, MonsterData> _mMonsterMap = new HashMap<Integer, MonsterData>();
	
	private MonsterDataMgr()
	{
		for (String[] c : DataTable.read("monster.txt"))
		{
			MonsterData data = new MonsterData();
			data.mRendId = Integer.parseInt(c[1]);
			data.mType = Integer.parseInt(c[2]);
			// A repeated id replaces the earlier row.
			_mMonsterMap.put(Integer.parseInt(c[0]), data);
		}
	}
	
	/**
	 * The row, or null for an unknown id.
	 */
	public MonsterData getMonsterDataByID(int id)
	{
		// getBossData reads mType from this result, so every monster id of a level must be in
		// monster.txt.
		return _mMonsterMap.get(id);
	}
}
