package com.Velnenor.phoneGame.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The level table, the map pages, the goods icons and the stars and chest states per level.
 * Stars, chest states and drops are kept in memory only.
 * <p>
 * {@code data/guan.txt} (form as in {@link DataTable}), one row a level, ids 1 to n without gaps:
 * {@code id, mType, mMonster} (monster ids, empty for none), {@code mRandomDropPT} (drops
 * {@code goodsId,amount} separated by {@code ;}, empty for none), {@code mphyOput, recomFight,
 * m1XScore, m2XScore, m3XScore, guideTip}.
 * <p>
 * {@code data/page.txt}, pages 1 to 5: {@code page, guanqiaNum, boxNum}, the level and chest ranges
 * of the page as {@code begin_end}.
 * <p>
 * The goods icons are the {@code icon} column of {@code data/goods.txt} (see GoodsEnum).
 */
public class GuanDataMgr
{
	private static GuanDataMgr _mInstance;
	
	public static GuanDataMgr getInstance()
	{
		if (_mInstance == null)
			_mInstance = new GuanDataMgr();
		return _mInstance;
	}
	
	//关卡id -> 关卡数据
	private Map<Integer, GuanData> _mGuanMap = new HashMap<Integer, GuanData>();
	//页 -> {关卡范围, 宝箱范围}
	private Map<Integer, String[]> _mPageMap = new HashMap<Integer, String[]>();
	//物品id -> 图标
	private Map<Integer, String> _mIconMap = new HashMap<Integer, String>();
	//关卡id -> 星数
	private static Map<Integer, Integer> _mStarMap = new HashMap<Integer, Integer>();
	//宝箱id -> 三档领取状态
	private static Map<Integer, int[]> _mBoxMap = new HashMap<Integer, int[]>();
	//本次胜利的掉落
	private Map<Integer, Integer> _mDropMap = new HashMap<Integer, Integer>();
	
	private GuanDataMgr()
	{
		for (String[] c : DataTable.read("guan.txt"))
		{
			GuanData data = new GuanData();
			data.mType = Integer.parseInt(c[1]);
			// An empty cell gives no monsters instead of parsing "".
			String[] monster = c[2].isEmpty() ? new String[0] : c[2].split(",");
			data.mMonster = new int[monster.length];
			for (int i = 0; i < monster.length; i++)
				data.mMonster[i] = Integer.parseInt(monster[i]);
			// Kept as raw items. An empty cell gives {""}, which getDropGoods turns into no drops.
			data.mRandomDropPT = c[3].split(";");
			data.mphyOput = Integer.parseInt(c[4]);
			data.recomFight = Integer.parseInt(c[5]);
			data.m1XScore = Integer.parseInt(c[6]);
			data.m2XScore = Integer.parseInt(c[7]);
			data.m3XScore = Integer.parseInt(c[8]);
			data.guideTip = Integer.parseInt(c[9]);
			_mGuanMap.put(Integer.parseInt(c[0]), data);
		}
		// The row count equals the highest id only while ids run 1 to n without gaps. getAllStar
		// and getBoxMap loop up to it.
		mMaxSceneId = _mGuanMap.size();
		for (String[] c : DataTable.read("page.txt"))
			_mPageMap.put(Integer.parseInt(c[0]), new String[] {c[1], c[2]});
		for (String[] c : DataTable.read("goods.txt"))
			_mIconMap.put(Integer.parseInt(c[0]), c[2]);
	}
	
	//当前选择的关卡id
	public int mCurrGuanId = 1;
	//有数据的最大关卡id
	public int mMaxSceneId;
	//本次战斗得到的金币
	public static int jb;
	//本次战斗得到的钻石
	public static int zs;
	
	public GuanData getCurrGuanData()
	{
		return getGuanDataById(mCurrGuanId);
	}
	
	/**
	 * The row for that level, or null for an unknown id.
	 */
	public GuanData getGuanDataById(int guanId)
	{
		return _mGuanMap.get(guanId);
	}
	
	/**
	 * The boss monster of a boss level: its first monster of type 2, else its last monster.
	 */
	public MonsterData getBossData(int guanId)
	{
		MonsterData boss = null;
		// A level without monsters returns null.
		for (int id : getGuanDataById(guanId).mMonster)
		{
			boss = MonsterDataMgr.getInstance().getMonsterDataByID(id);
			if (boss.mType == 2)
				break;
		}
		return boss;
	}
	
	/**
	 * The map page (1 to 5) that holds the level; levels outside the pages give the nearest page.
	 */
	public int getPage(int guanId)
	{
		int page = 1;
		// Needs pages numbered 1 to n with ascending ranges. With "1_20" and "21_40", level 25 is
		// past 20 and stops at page 2. Levels past the last page stay on it.
		while (page < _mPageMap.size() && guanId > Integer.parseInt(getGuanqiaNum(page).split("_")[1]))
			page++;
		return page;
	}
	
	/**
	 * The page's level range as "begin_end".
	 */
	public String getGuanqiaNum(int page)
	{
		return _mPageMap.get(page)[0];
	}
	
	/**
	 * The page's chest-id range as "begin_end".
	 */
	public String getBoxNum(int page)
	{
		return _mPageMap.get(page)[1];
	}
	
	/**
	 * 1 when the page's level data is already open locally. No page is: every page change asks
	 * the server, whose answer switches the page.
	 */
	public int getPageOpen(int page)
	{
		return 0;
	}
	
	/**
	 * Stars of the level, 0 to 3.
	 */
	public static int getSceneStar(int guanId)
	{
		Integer star = _mStarMap.get(guanId);
		return star == null ? 0 : star;
	}
	
	/**
	 * Keeps the best: fewer stars than the record leave it, so stars already banked in a chest
	 * stay counted.
	 */
	public static void setSceneStar(int guanId, int star)
	{
		// An equal or lower score leaves the record.
		if (star > getSceneStar(guanId))
			_mStarMap.put(guanId, star);
	}
	
	/**
	 * The star total of the five levels that feed a chest: chest k takes levels 5k-4 to 5k.
	 */
	public static int getTenStarNum(int boxId)
	{
		int num = 0;
		// For example, chest 2 sums levels 6 to 10.
		for (int guanId = boxId * 5 - 4; guanId <= boxId * 5; guanId++)
			num += getSceneStar(guanId);
		return num;
	}
	
	/**
	 * 0 when reward tier (0 to 2) of the chest is not yet claimed.
	 */
	public static int getBoxState(int boxId, int tier)
	{
		int[] state = _mBoxMap.get(boxId);
		// Tier indexes the three states. A tier outside 0 to 2 throws once the chest has a state.
		return state == null ? 0 : state[tier];
	}
	
	/**
	 * The claim states of every chest, {0,0,0} for a chest with none yet.
	 */
	public Map<Integer, int[]> getBoxMap()
	{
		// Integer division: 23 levels give 4 chests, and levels 21 to 23 feed none.
		for (int boxId = 1; boxId <= mMaxSceneId / 5; boxId++)
		{
			if (!_mBoxMap.containsKey(boxId))
				_mBoxMap.put(boxId, new int[3]);
		}
		// Returns the map itself, so writes by callers change the claim states.
		return _mBoxMap;
	}
	
	/**
	 * The stars of all levels.
	 */
	public int getAllStar()
	{
		int num = 0;
		for (int guanId = 1; guanId <= mMaxSceneId; guanId++)
			num += getSceneStar(guanId);
		return num;
	}
	
	/**
	 * The drops of the fight just won, goods id to amount: the current level's drops, taken once
	 * and kept until cleanProMap.
	 */
	public Map<Integer, Integer> getDropGoods()
	{
		// Filled once and kept even if mCurrGuanId changes, until cleanProMap. A level without
		// drops stays empty and is read again on each call.
		if (_mDropMap.isEmpty())
			_mDropMap.putAll(DataTable.goods(getCurrGuanData().mRandomDropPT));
		return _mDropMap;
	}
	
	public void cleanProMap()
	{
		// Also resets the static coin and diamond counts of the fight.
		_mDropMap.clear();
		jb = 0;
		zs = 0;
	}
	
	/**
	 * Texture path of the goods' small icon.
	 */
	public String getRandomDropUrl(int goodsId)
	{
		// Null for goods not in goods.txt.
		return _mIconMap.get(goodsId);
	}
	
	/**
	 * Texture path of the goods icon on the lottery previews, the same picture.
	 */
	public String getGoodsIcon(int goodsId)
	{
		return getRandomDropUrl(goodsId);
	}
}
