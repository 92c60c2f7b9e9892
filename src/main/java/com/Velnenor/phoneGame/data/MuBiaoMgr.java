package com.Velnenor.phoneGame.data;

/**
 * The level goals.
 */
public class MuBiaoMgr
{
	private static MuBiaoMgr _mInstance;
	
	public static MuBiaoMgr getInstance()
	{
		if (_mInstance == null)
			_mInstance = new MuBiaoMgr();
		return _mInstance;
	}
	
	private MuBiaoMgr()
	{
	}
	
	/**
	 * For monster goals, the index into the level's mMonster of the monster the goal is about.
	 */
	public int getMBTargetNum(int muBiaoId)
	{
		return 0;
	}
}
