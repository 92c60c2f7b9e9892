package com.Velnenor.phoneGame.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The level goals' monsters, from {@code data/mubiao.txt} (form as in {@link DataTable}):
 * {@code id, targetNum}, the goal id and the index into the level's mMonster of the monster a
 * monster goal (type 4 or 7) is about.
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
	
	//目标id -> 怪物索引
	private Map<Integer, Integer> _mTargetMap = new HashMap<Integer, Integer>();
	
	private MuBiaoMgr()
	{
		for (String[] c : DataTable.read("mubiao.txt"))
			_mTargetMap.put(Integer.parseInt(c[0]), Integer.parseInt(c[1]));
	}
	
	/**
	 * For monster goals, the index into the level's mMonster of the monster the goal is about; 0
	 * for an unknown goal.
	 */
	public int getMBTargetNum(int muBiaoId)
	{
		Integer num = _mTargetMap.get(muBiaoId);
		// The 0 for an unknown goal is also the first monster's index, so the two cannot be told
		// apart.
		return num == null ? 0 : num;
	}
}
