package com.Velnenor.phoneGame.UI.fight;

import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.pp.PP;
import com.Velnenor.phoneGame.pp.PPMgr;
import com.Velnenor.phoneGame.pp.PPType;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

/**
 * 发射器管理: current ball, next ball and loaded skill.
 */
public class FightManager {
	private static FightManager _mInstance;

	/** 发射点 */
	public static final int LAUNCH_X = 270;
	public static final int LAUNCH_Y = 120;
	/** 下一个球 */
	public static final int NEXT_X = 190;
	public static final int NEXT_Y = 60;

	/** 正在换球 */
	public static boolean mIsChanging = false;
	/** 正在使用技能 */
	public static boolean mIsUseSkill = false;

	/** 当前球 */
	public PP mCurrPP;
	/** 下一个球 */
	public PP mNextPP;
	private Group _mLay;

	public static FightManager getInstance() {
		if (_mInstance == null) {
			_mInstance = new FightManager();
		}
		return _mInstance;
	}

	private FightManager() {
	}

	/** Loads a new current and next ball on lay, in colours of the board. */
	public void load(Group lay) {
		// Removes the old pair first, so reloading leaves nothing stray on the previous lay.
		clear();
		_mLay = lay;
		mCurrPP = newPP(LAUNCH_X, LAUNCH_Y);
		mNextPP = newPP(NEXT_X, NEXT_Y);
	}

	public void clear() {
		// load always sets both together, so checking one covers both.
		if (mCurrPP != null) {
			mCurrPP.remove();
			mNextPP.remove();
		}
	}

	private PP newPP(int x, int y) {
		PP pp = new PP(PPMgr.getInstance().randomColor());
		// Positioned by centre, so the LAUNCH and NEXT constants are centre points.
		pp.setPosition(x, y, Align.center);
		_mLay.addActor(pp);
		return pp;
	}

	/** 发射: hands out the current ball; the next one moves up and a new one is loaded. */
	public PP fire() {
		PP pp = mCurrPP;
		mCurrPP = mNextPP;
		// The next one jumps to the launch point at once. Only change animates the move.
		mCurrPP.setPosition(LAUNCH_X, LAUNCH_Y, Align.center);
		mNextPP = newPP(NEXT_X, NEXT_Y);
		return pp;
	}

	/** 使用技能: the loaded ball becomes the skill ball of that PPType index. */
	public void useSkill(int skillType, Object arg) {
		mCurrPP.setSkill(skillType);
		AudioPlayer.getInstance().playSound(skillType == PPType.blaze.getIndex() ? "audio/fire_use.mp3" : "audio/bullet_use.mp3");
	}

	/** 换球: swaps the current and next ball; not with a skill loaded. */
	public void change() {
		// Ignored while a swap is animating or a skill is loaded, so a loaded skill stays in the
		// launch slot.
		if (mIsChanging || mCurrPP.mSkill != 0)
			return;
		PP pp = mCurrPP;
		mCurrPP = mNextPP;
		mNextPP = pp;
		// Cleared by the run action after the 0.15 s move. Until then, further swaps are ignored.
		mIsChanging = true;
		mNextPP.addAction(Actions.moveToAligned(NEXT_X, NEXT_Y, Align.center, 0.15f));
		mCurrPP.addAction(Actions.sequence(Actions.moveToAligned(LAUNCH_X, LAUNCH_Y, Align.center, 0.15f), Actions.run(new Runnable() {
			public void run() {
				mIsChanging = false;
			}
		})));
		AudioPlayer.getInstance().playSound("audio/replace.mp3");
	}
}
