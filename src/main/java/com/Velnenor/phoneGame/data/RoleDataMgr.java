package com.Velnenor.phoneGame.data;

import com.badlogic.gdx.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The partner roles, their levels and the battle role chosen per colour.
 */
public class RoleDataMgr
{
	private static RoleDataMgr _mInstance;
	
	//角色等级, "Role"+id -> 等级, 0 为未拥有
	public static Map<String, Integer> roleLVMap = new HashMap<String, Integer>();
	
	public static RoleDataMgr getInstance()
	{
		if (_mInstance == null)
			_mInstance = new RoleDataMgr();
		return _mInstance;
	}
	
	private RoleDataMgr()
	{
	}
	
	public Map<String, Integer> getRoleMap()
	{
		return roleLVMap;
	}
	
	/**
	 * The level of the role, 0 when not owned.
	 */
	public int getroleLVMap(int roleId)
	{
		return 0;
	}
	
	public void setroleLVMap(int roleId, int lv)
	{
	}
	
	/**
	 * The battle role per colour key ("huang", "hong", "lv", "lan", "zi"), 0 for none.
	 */
	public Map<String, Integer> getRoleSave()
	{
		return new HashMap<String, Integer>();
	}
	
	public void setRoleSave(String colourKey, int roleId)
	{
	}
	
	public void getBattleRole(Preferences p)
	{
	}
	
	public void saveBattleMap(Preferences p)
	{
	}
	
	/**
	 * The role ids of a colour (1 to 5), owned ones first.
	 */
	public List<Integer> getSameColorId(int colour)
	{
		return new ArrayList<Integer>();
	}
	
	/**
	 * The number of owned roles of a colour.
	 */
	public int getIsLockNum(int colour)
	{
		return 0;
	}
	
	public RoleLVData getRoleLVData(int roleId, int lv)
	{
		return null;
	}
	
	public RoleData getRoleData(int roleId)
	{
		return null;
	}
	
	/**
	 * The owned roles that can still be upgraded.
	 */
	public List<Integer> petArray()
	{
		return new ArrayList<Integer>();
	}
	
	/**
	 * A role not yet owned, other than excludeId, or 0.
	 */
	public int getLockRoleId(List<Integer> pets, int excludeId)
	{
		return 0;
	}
	
	/**
	 * The role in list with the lowest level, other than excludeId, or 0.
	 */
	public int getMinRoleId(List<Integer> list, int excludeId)
	{
		return 0;
	}
	
	/**
	 * The role in list with the lowest level, or 0.
	 */
	public int getLowest(List<Integer> list)
	{
		return 0;
	}
	
	/**
	 * The number of owned roles whose level is above index.
	 */
	public int getUnlock(int index)
	{
		return 0;
	}
	
	/**
	 * The number of roles that can be unlocked or upgraded now.
	 */
	public int getRoleOperable()
	{
		return 0;
	}
	
	public void isEnoughGuide(int roleId)
	{
	}
}
