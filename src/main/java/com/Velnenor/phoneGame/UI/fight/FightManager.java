package com.Velnenor.phoneGame.UI.fight;

/**
 * 发射器管理: current ball, next ball and loaded skill.
 */
public class FightManager {
	private static FightManager _mInstance;

	/** 正在换球 */
	public static boolean mIsChanging = false;
	/** 正在使用技能 */
	public static boolean mIsUseSkill = false;

	public static FightManager getInstance() {
		if (_mInstance == null) {
			_mInstance = new FightManager();
		}
		return _mInstance;
	}

	private FightManager() {
	}

	/** 使用技能 */
	public void useSkill(int skillType, Object arg) {
	}

	/** 换球 */
	public void change() {
	}
}
