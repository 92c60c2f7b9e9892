package com.Velnenor.phoneGame.data;

import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.net.ProSender;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The partner roles, their levels and the battle role chosen per colour. The battle roles are
 * saved in the Preferences GameValue passes in, under the colour keys; the levels are kept in
 * memory only.
 * <p>
 * {@code data/role.txt} (form as in {@link DataTable}): {@code id, colour, mSkillID}, colour 1 to
 * 5 (huang, hong, lv, lan, zi), at most 3 roles a colour.
 * <p>
 * {@code data/rolelv.txt}: {@code roleId, lv, mAttack, mXH}, levels 1 to the role's top level;
 * mXH {@code goodsId,amount} is the cost of reaching the level (level 1: unlocking the role).
 */
public class RoleDataMgr
{
	private static RoleDataMgr _mInstance;
	
	//颜色 1 到 5 的存档key
	private static final String[] COLOUR_KEYS = {"huang", "hong", "lv", "lan", "zi"};
	
	//角色等级, "Role"+id -> 等级, 0 为未拥有
	public static Map<String, Integer> roleLVMap = new HashMap<String, Integer>();
	
	public static RoleDataMgr getInstance()
	{
		if (_mInstance == null)
			_mInstance = new RoleDataMgr();
		return _mInstance;
	}
	
	//角色id(升序) -> 角色数据
	private Map<Integer, RoleData> _mRoleMap = new TreeMap<Integer, RoleData>();
	//角色id -> 颜色
	private Map<Integer, Integer> _mColourMap = new HashMap<Integer, Integer>();
	//roleId_lv -> 等级数据
	private Map<String, RoleLVData> _mLVMap = new HashMap<String, RoleLVData>();
	//颜色key -> 出战角色id
	private Map<String, Integer> _mRoleSave = new HashMap<String, Integer>();
	
	private RoleDataMgr()
	{
		for (String[] c : DataTable.read("role.txt"))
		{
			RoleData data = new RoleData();
			data.mSkillID = Integer.parseInt(c[2]);
			_mRoleMap.put(Integer.parseInt(c[0]), data);
			_mColourMap.put(Integer.parseInt(c[0]), Integer.parseInt(c[1]));
		}
		for (String[] c : DataTable.read("rolelv.txt"))
		{
			RoleLVData data = new RoleLVData();
			data.mAttack = Integer.parseInt(c[2]);
			data.mXH = c[3].split(",");
			// Key "roleId_lv", for example role 12 at level 3 is "12_3".
			_mLVMap.put(c[0] + "_" + c[1], data);
		}
		// Every colour starts at 0, none, until getBattleRole reads the saved values.
		for (String key : COLOUR_KEYS)
			_mRoleSave.put(key, 0);
	}
	
	/**
	 * Adds level 0 for every role that has no level yet.
	 */
	public Map<String, Integer> getRoleMap()
	{
		// Afterwards the map lists every role of role.txt, owned or not.
		for (int roleId : _mRoleMap.keySet())
		{
			if (!roleLVMap.containsKey("Role" + roleId))
				roleLVMap.put("Role" + roleId, 0);
		}
		return roleLVMap;
	}
	
	/**
	 * The level of the role, 0 when not owned.
	 */
	public int getroleLVMap(int roleId)
	{
		Integer lv = roleLVMap.get("Role" + roleId);
		return lv == null ? 0 : lv;
	}
	
	public void setroleLVMap(int roleId, int lv)
	{
		roleLVMap.put("Role" + roleId, lv);
	}
	
	/**
	 * The battle role per colour key ("huang", "hong", "lv", "lan", "zi"), 0 for none.
	 */
	public Map<String, Integer> getRoleSave()
	{
		return _mRoleSave;
	}
	
	public void setRoleSave(String colourKey, int roleId)
	{
		_mRoleSave.put(colourKey, roleId);
	}
	
	public void getBattleRole(Preferences p)
	{
		for (String key : COLOUR_KEYS)
			_mRoleSave.put(key, p.getInteger(key, 0));
	}
	
	/**
	 * Flushes itself, since GameValue flushes before calling it.
	 */
	public void saveBattleMap(Preferences p)
	{
		// Writes all five colour keys with their role ids, then flushes so they persist.
		p.put(_mRoleSave);
		p.flush();
	}
	
	/**
	 * The role ids of a colour (1 to 5): the owned ones, then the others, each in ascending order.
	 */
	public List<Integer> getSameColorId(int colour)
	{
		List<Integer> owned = new ArrayList<Integer>();
		List<Integer> locked = new ArrayList<Integer>();
		for (int roleId : _mRoleMap.keySet())
		{
			// Every role has a colour, since both maps are filled from the same row, so the
			// unboxing never meets null.
			if (_mColourMap.get(roleId) == colour)
				(getroleLVMap(roleId) > 0 ? owned : locked).add(roleId);
		}
		owned.addAll(locked);
		return owned;
	}
	
	/**
	 * The number of owned roles of a colour.
	 */
	public int getIsLockNum(int colour)
	{
		int num = 0;
		for (int roleId : _mRoleMap.keySet())
		{
			if (_mColourMap.get(roleId) == colour && getroleLVMap(roleId) > 0)
				num++;
		}
		return num;
	}
	
	public RoleLVData getRoleLVData(int roleId, int lv)
	{
		return _mLVMap.get(roleId + "_" + lv);
	}
	
	public RoleData getRoleData(int roleId)
	{
		return _mRoleMap.get(roleId);
	}
	
	/**
	 * The owned roles below their top level, ascending.
	 */
	public List<Integer> petArray()
	{
		List<Integer> pets = new ArrayList<Integer>();
		for (int roleId : _mRoleMap.keySet())
		{
			int lv = getroleLVMap(roleId);
			// A row for lv + 1 exists only below the top level.
			if (lv > 0 && getRoleLVData(roleId, lv + 1) != null)
				pets.add(roleId);
		}
		return pets;
	}
	
	/**
	 * The lowest role not yet owned, other than excludeId, or 0.
	 */
	public int getLockRoleId(List<Integer> pets, int excludeId)
	{
		for (int roleId : _mRoleMap.keySet())
		{
			if (roleId != excludeId && getroleLVMap(roleId) <= 0)
				return roleId;
		}
		return 0;
	}
	
	/**
	 * The role in list with the lowest level, other than excludeId, or 0; of equal levels the
	 * first in list.
	 */
	public int getMinRoleId(List<Integer> list, int excludeId)
	{
		int minId = 0;
		for (int roleId : list)
		{
			// The first eligible role starts the minimum, and the strict < keeps the first of
			// equal levels. With [4, 7], both at level 2, the result is 4. Role id 0 must not
			// exist, since 0 means none.
			if (roleId != excludeId && (minId == 0 || getroleLVMap(roleId) < getroleLVMap(minId)))
				minId = roleId;
		}
		return minId;
	}
	
	/**
	 * The role in list with the lowest level, or 0.
	 */
	public int getLowest(List<Integer> list)
	{
		// An excludeId of 0 excludes nothing.
		return getMinRoleId(list, 0);
	}
	
	/**
	 * The number of owned roles whose level is above lv.
	 */
	public int getUnlock(int lv)
	{
		int num = 0;
		for (int roleId : _mRoleMap.keySet())
		{
			// getUnlock(0) counts every owned role.
			if (getroleLVMap(roleId) > lv)
				num++;
		}
		return num;
	}
	
	/**
	 * The number of roles that can be unlocked or upgraded now: those whose next level's cost is
	 * covered by the goods held.
	 */
	public int getRoleOperable()
	{
		int num = 0;
		for (int roleId : _mRoleMap.keySet())
		{
			// A role at level 0 checks its level 1 row, the unlock cost.
			RoleLVData next = getRoleLVData(roleId, getroleLVMap(roleId) + 1);
			if (next != null && GoodsEnum.getGoodsNum(Integer.parseInt(next.mXH[0])) >= Integer.parseInt(next.mXH[1]))
				num++;
		}
		return num;
	}
	
	/**
	 * Before the tutorial that trains roleId: asks the server for the goods that the role's next
	 * level still lacks, so that the upgrade the tutorial points at can be paid.
	 */
	public void isEnoughGuide(int roleId)
	{
		RoleLVData next = getRoleLVData(roleId, getroleLVMap(roleId) + 1);
		if (next == null)
			return;
		int goodsId = Integer.parseInt(next.mXH[0]);
		// A cost of 50 with 30 held asks for 20. Nothing is sent when enough is held.
		int lack = Integer.parseInt(next.mXH[1]) - GoodsEnum.getGoodsNum(goodsId);
		if (lack > 0)
			ProSender.getInstance().sendGetItems(new int[][] {{goodsId, lack}});
	}
}
