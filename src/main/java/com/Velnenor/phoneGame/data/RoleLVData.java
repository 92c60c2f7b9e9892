package com.Velnenor.phoneGame.data;

/**
 * A partner role at one level.
 */
public class RoleLVData
{
	//攻击
	public int mAttack;
}
