package com.Velnenor.phoneGame.data;

/**
 * A level goal.
 */
public class MuBiaoData
{
	//目标id
	public int mId;
	//目标类型 1 到 7
	public int mType;
	//目标数量
	public int mGoalNum;
}
