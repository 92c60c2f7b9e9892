package com.Velnenor.phoneGame.data;

/**
 * A partner role.
 */
public class RoleData
{
	//技能id
	public int mSkillID;
}
