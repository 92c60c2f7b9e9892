package com.Velnenor.phoneGame.pp;

import com.Velnenor.plugins.display.Sprite_m;

/**
 * 泡泡: a bubble of one colour, or a skill ball. On the board it sits in the cell (mRow, mCol) of
 * PPMgr's grid.
 * <p>
 * Pictures: {@code images/pp/pp_c<colour>.png} for colours 0 to 5,
 * {@code images/pp/pp_skill<PPType index>.png} for the skill balls.
 */
public class PP extends Sprite_m {
	/** 半径 */
	public static final int R = 27;

	/** 颜色 0..5 */
	public int mColor;
	/** 技能 (PPType index), 0 for a coloured bubble */
	public int mSkill;
	public int mRow;
	public int mCol;

	public PP(int color) {
		mColor = color;
		setTexture("pp/pp_c" + color + ".png");
		// The origin is the centre of the 54-wide bubble, so turns and scales go around its
		// middle.
		setOrigin(R, R);
	}

	public void setSkill(int skill) {
		// mColor is kept; only the picture changes.
		mSkill = skill;
		setTexture("pp/pp_skill" + skill + ".png");
	}
}
