package com.Velnenor.phoneGame.data;

/**
 * A row of the monster table.
 */
public class MonsterData
{
	//模型id
	public int mRendId;
	//类型, 2 为会出生和攻击的怪物
	public int mType;
}
