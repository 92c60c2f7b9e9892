package com.Velnenor.phoneGame.data;

/**
 * A row of the level table.
 */
public class GuanData
{
	//关卡类型 1经典 2时间 3解救 4收集 5boss 6生命
	public int mType;
	//怪物id
	public int[] mMonster;
	//掉落, 每项 "物品id,..."; 无掉落为 {""}
	public String[] mRandomDropPT;
	//消耗体力
	public int mphyOput;
	//推荐战力
	public int recomFight;
	//星级分数
	public int m1XScore;
	/**
	 * The scores for two and three stars, as m1XScore is for one.
	 */
	public int m2XScore;
	public int m3XScore;
	//关卡类型提示, 0 为无
	public int guideTip;
}
