/*
 * Numbers the skill balls, whose indexes PP.mSkill holds.
 */
package com.Velnenor.phoneGame.pp;

/**
 * 泡泡类型
 */
public enum PPType {
	/** 火球 */
	blaze(1),
	/** 狙击枪子弹 */
	skillBullet(2);

	private int _mIndex;

	PPType(int index) {
		_mIndex = index;
	}

	/**
	 * Never 0, which marks a coloured bubble.
	 */
	public int getIndex() {
		return _mIndex;
	}
}
