package com.Velnenor.phoneGame.data;

/**
 * The monster table.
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
	
	private MonsterDataMgr()
	{
	}
	
	/**
	 * The row, or null for an unknown id.
	 */
	public MonsterData getMonsterDataByID(int id)
	{
		return null;
	}
}
