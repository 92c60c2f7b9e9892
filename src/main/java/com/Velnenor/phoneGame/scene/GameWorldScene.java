package com.Velnenor.phoneGame.scene;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.phoneGame.UI.fight.FightDataCfg;
import com.Velnenor.phoneGame.UI.fight.FightManager;
import com.Velnenor.phoneGame.UI.fight.GameFightWnd;
import com.Velnenor.phoneGame.UI.fight.bottom.FightButtomUI;
import com.Velnenor.phoneGame.UI.fight.bottom.OverStepUI;
import com.Velnenor.phoneGame.UI.guide.GuideWnd;
import com.Velnenor.phoneGame.UI.pay.PayMrg;
import com.Velnenor.phoneGame.UI.pay.wnd.HongBaoWnd;
import com.Velnenor.phoneGame.UI.result.ResLostWnd;
import com.Velnenor.phoneGame.UI.result.ResWinWnd;
import com.Velnenor.phoneGame.UI.result.WinBG;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.gameState.GameingState;
import com.Velnenor.phoneGame.pp.PP;
import com.Velnenor.phoneGame.pp.PPMgr;
import com.Velnenor.phoneGame.pp.PPType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

/**
 * 战斗场景: the board, the launcher and the flying ball. A tap above the launcher fires toward
 * the tap; a tap on the launcher or the next ball swaps them. The ball bounces off the side walls
 * and snaps into the grid where it touches a bubble or the top; three or more of one colour go,
 * and so do the bubbles then cut off from the top. Every shot uses a step (30), or the level of
 * type 2 runs on time (60 s). An empty board wins; no steps or time left, or a bubble down at the
 * launcher, loses.
 */
public class GameWorldScene extends DisplayObjectContainer {
	private static GameWorldScene _mInstance;

	/** 飞行速度, 每秒 */
	private static final int SPEED = 1200;
	/** 发射线: a bubble below it loses */
	private static final int DEAD_Y = 200;

	/** 是否处于危险状态 */
	public boolean mIsDange = false;

	private Sprite_m _mBG = Sprite_m.getSprite_m();
	private DisplayObjectContainer _mPPLay = new DisplayObjectContainer();
	private Sprite_m _mLauncher = Sprite_m.getSprite_m("pp/launcher.png");
	private DisplayObjectContainer _mEffectLay = new DisplayObjectContainer();
	/** 飞行中的球, the way it has yet to go, its direction, and whether it hit a wall */
	private PP _mFlyPP;
	private float _mFlyDist;
	private float _mDirX;
	private float _mDirY;
	private boolean _mIsBounce;
	private boolean _mIsEnd;
	private boolean _mIsFightEndRes;
	private boolean _mIsSuspend;
	private boolean _mIsLimitTime;
	/** The player's aim and fire are on (the battle guides hold them back). */
	private boolean _mIsInput;
	private boolean _mIsDown;
	private boolean _mIsHongBao;

	public static GameWorldScene getInstance() {
		if (_mInstance == null) {
			_mInstance = new GameWorldScene();
		}
		return _mInstance;
	}

	private GameWorldScene() {
		addActor(_mBG);
		addActor(_mPPLay);
		// The pivot is 8 in from the launcher's left edge, so it stands on LAUNCH_X and turns
		// about it.
		_mLauncher.setPosition(FightManager.LAUNCH_X - 8, FightManager.LAUNCH_Y);
		_mLauncher.setOrigin(8, 0);
		addActor(_mLauncher);
		addActor(_mEffectLay);
		addEventListener("TouchDown", onTouchDown);
		addEventListener("touchUp", onTouchUp);
	}

	/** 切换到关卡: builds the fight of the level and shows it; a replay rebuilds it. */
	public void changeScene(int guanId, boolean flag) {
		// Score, skill counts, steps and time are reset before anything reads them.
		FightDataCfg.mScoreTotal = 0;
		FightDataCfg.mUseBuShu = FightDataCfg.mUseHuoQiu = FightDataCfg.mUseJuJiD = FightDataCfg.mUseShiJian = 0;
		FightDataCfg.mLeftStep = 30;
		FightDataCfg.mLeftTime = 60000;
		// Type 2 runs on time; every other type runs on steps.
		_mIsLimitTime = GuanDataMgr.getInstance().getGuanDataById(guanId).mType == 2;
		// Before build, so no ball from the last fight stays flying over the new board.
		resetFight();
		PPMgr.getInstance().build(guanId, _mPPLay);
		FightManager.getInstance().load(this);
		GameFightWnd.getInstance().initMuBiao(guanId);
		_mBG.setTexture(getPPBGImg(guanId));
		// Added only once; a replay keeps the scene and its window where they are.
		if (getParent() == null) {
			UIManager.getInstance().getBgLay().addActor(this);
			UIManager.getInstance().getBgLay().addActor(GameFightWnd.getInstance());
		}
		FightButtomUI.getInstance().show();
		AudioPlayer.getInstance().playFightBgMusic(1);
		if (!isGuide(guanId))
			addEventListener();
		phoneGame.getInstance().setGameState(GameingState.getInstance());
	}

	/**
	 * Starts the battle guide of a level without a star while the guide is on; true when it takes
	 * the input (it gives it back through addEventListener).
	 */
	private boolean isGuide(int guanId) {
		// A level with a star is never guided again.
		if (!GameValue.isGuide || GuanDataMgr.getSceneStar(guanId) > 0)
			return false;
		GuideWnd guideWnd = GuideWnd.getInstance();
		return guideWnd.isBattleGuide() || guideWnd.guide == GuideWnd.Change_guide || isGuideShot();
	}

	/** The Target and Sides guides ask the player for shots before they give the input back. */
	private boolean isGuideShot() {
		return GuideWnd.getInstance().guide == GuideWnd.Target_guide || GuideWnd.getInstance().guide == GuideWnd.Sides_guide;
	}

	/** Flags, flying ball and a battle guide or red packet left over from the last fight. */
	private void resetFight() {
		// _mIsInput starts false: input comes only through addEventListener.
		_mIsEnd = _mIsFightEndRes = _mIsSuspend = _mIsInput = _mIsDown = _mIsHongBao = false;
		mIsDange = false;
		FightManager.mIsUseSkill = false;
		FightManager.mIsChanging = false;
		if (_mFlyPP != null)
			_mFlyPP.remove();
		_mFlyPP = null;
		// Only the guides that ask for shots are closed here.
		if (GuideWnd.getInstance().guide == GuideWnd.Change_guide || isGuideShot())
			GuideWnd.getInstance().hide();
		HongBaoWnd.getInstance().hide();
	}

	/** 退出战斗 */
	public void exitScene() {
		resetFight();
		PPMgr.getInstance().clear();
		FightManager.getInstance().clear();
		remove();
		GameFightWnd.getInstance().remove();
		FightButtomUI.getInstance().hide();
		AudioPlayer.getInstance().stopFightBgMusic();
		AudioPlayer.getInstance().stopFightBlueLineMusic();
	}

	/** 关卡背景图: one per map page, under images/. */
	public static String getPPBGImg(int guanId) {
		return "bg/pp_bg" + GuanDataMgr.getInstance().getPage(guanId) + ".jpg";
	}

	/** Boss背景图: one per map page, under images/. */
	public static String getBossBGImg(int guanId) {
		return "bg/boss_bg" + GuanDataMgr.getInstance().getPage(guanId) + ".jpg";
	}

	/** 暂停 */
	public void setSuspend(boolean suspend) {
		_mIsSuspend = suspend;
	}

	public boolean isEnd() {
		return _mIsEnd;
	}

	public boolean isLimitTime() {
		return _mIsLimitTime;
	}

	public boolean isLimitStep() {
		return !_mIsLimitTime;
	}

	public boolean isFightEndRes() {
		return _mIsFightEndRes;
	}

	/** 特效层 */
	public Group getEffectLay() {
		return _mEffectLay;
	}

	/** 注册场景触摸事件: the player's aim and fire. */
	public void addEventListener() {
		_mIsInput = true;
	}

	/** Each frame: the flying ball, and the time of a level on time once the player has the input. */
	public void update(int ms) {
		if (getParent() == null || _mIsSuspend || _mIsEnd)
			return;
		if (_mFlyPP != null)
			fly(SPEED * Math.min(ms, 100) / 1000f);
		// _mIsEnd is checked again because fly may have ended the fight this frame; time runs only
		// while the player has the input.
		if (_mIsLimitTime && _mIsInput && !_mIsEnd) {
			FightDataCfg.mLeftTime = Math.max(0, FightDataCfg.mLeftTime - ms);
			OverStepUI.getInstance().updateTime(FightDataCfg.mLeftTime);
			// A ball in flight at 0 lands first; the next frame loses if land has not ended the
			// fight.
			if (FightDataCfg.mLeftTime == 0 && _mFlyPP == null)
				lose();
			else
				openHongBao(FightDataCfg.mLeftTime <= 5000);
		}
	}

	private boolean canTouch() {
		// No aim or fire while a ball flies or a swap plays; the shot guides allow it without the
		// input.
		return !_mIsSuspend && !_mIsEnd && _mFlyPP == null && !FightManager.mIsChanging && (_mIsInput || isGuideShot());
	}

	private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			if (!canTouch())
				return;
			float x = e.getTouchX();
			float y = e.getTouchY();
			// A touch below LAUNCH_Y + R is on the launcher or the next ball.
			if (y < FightManager.LAUNCH_Y + PP.R) {
				// The launcher and the next ball.
				_mIsDown = false;
				if (_mIsInput) {
					FightManager.getInstance().change();
					GuideWnd.getInstance().changePP();
				}
				return;
			}
			_mIsDown = true;
			// 0 degrees is straight up, and a positive angle turns left, as scene2d turns
			// counter-clockwise.
			_mLauncher.setRotation((float) Math.toDegrees(Math.atan2(FightManager.LAUNCH_X - x, y - FightManager.LAUNCH_Y)));
			GuideWnd.getInstance().panPP();
		}
	};

	private IEventCallBack<TouchEvent> onTouchUp = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			// Fires only a shot begun by a touchDown above the launcher.
			if (!_mIsDown || !canTouch())
				return;
			_mIsDown = false;
			float dx = e.getTouchX() - FightManager.LAUNCH_X;
			float dy = e.getTouchY() - FightManager.LAUNCH_Y;
			float len = (float) Math.sqrt(dx * dx + dy * dy);
			_mDirX = dx / len;
			_mDirY = dy / len;
			_mIsBounce = false;
			_mFlyDist = 0;
			_mFlyPP = FightManager.getInstance().fire();
			_mFlyPP.toFront();
			if (_mFlyPP.mSkill == PPType.blaze.getIndex())
				AudioPlayer.getInstance().playSound("audio/fire_shoot.mp3");
			else if (_mFlyPP.mSkill == PPType.skillBullet.getIndex())
				AudioPlayer.getInstance().playSound("audio/bullet_shoot.mp3");
			else
				AudioPlayer.getInstance().playSound("audio/shoot.mp3");
		}
	};

	/**
	 * Moves the flying ball by dist, in steps of 10, a fifth of a bubble; a part step waits for
	 * the next frame, so a shot takes the same way at any frame rate.
	 */
	private void fly(float dist) {
		_mFlyDist += dist;
		// _mFlyPP turns null on landing, which ends the loop and drops the rest of the way.
		while (_mFlyDist >= 10 && _mFlyPP != null) {
			_mFlyDist -= 10;
			float x = _mFlyPP.getX(Align.center) + _mDirX * 10;
			float y = _mFlyPP.getY(Align.center) + _mDirY * 10;
			if (_mFlyPP.mSkill == PPType.skillBullet.getIndex()) {
				// The bullet goes straight through, taking every bubble it touches.
				_mFlyPP.setPosition(x, y, Align.center);
				Array<PP> hits = new Array<PP>();
				for (PP pp : PPMgr.getInstance().getPPArr())
					if (isTouch(pp, x, y))
						hits.add(pp);
				FightDataCfg.mScoreTotal += clear(hits, false);
				// The bullet ends only past the top or a side, landing with no hit; it never
				// snaps.
				if (y > UIManager.UILayHeight || x < 0 || x > UIManager.UILayWidth)
					land(null);
				continue;
			}
			if (x < PP.R || x > UIManager.UILayWidth - PP.R) {
				// Mirrored off the wall. Example: x 20 becomes 2 * 27 - 20 = 34.
				x = x < PP.R ? 2 * PP.R - x : 2 * (UIManager.UILayWidth - PP.R) - x;
				_mDirX = -_mDirX;
				_mIsBounce = true;
				AudioPlayer.getInstance().playSound("audio/pp_hitwall.mp3");
			}
			_mFlyPP.setPosition(x, y, Align.center);
			PP hit = null;
			// If several are touched, the last in the list is taken.
			for (PP pp : PPMgr.getInstance().getPPArr())
				if (isTouch(pp, x, y))
					hit = pp;
			// Reaching the height of row 0 lands the ball there with no hit.
			if (hit != null || y >= PPMgr.TOP)
				land(hit);
		}
	}

	/** A ball at (x, y) touches pp. */
	private static boolean isTouch(PP pp, float x, float y) {
		float dx = pp.getX(Align.center) - x;
		float dy = pp.getY(Align.center) - y;
		// Touch within 1.6 R, about 43 between centres, so a ball stops a little before two radii
		// (54).
		return dx * dx + dy * dy < 1.6f * PP.R * PP.R * 1.6f;
	}

	/** The flying ball stops (at the bubble hit, if any) and the shot is scored. */
	private void land(PP hit) {
		PP ball = _mFlyPP;
		_mFlyPP = null;
		PPMgr mgr = PPMgr.getInstance();
		int score = 0;
		// A skill ball never joins the board.
		if (ball.mSkill != 0) {
			ball.remove();
			if (hit != null) {
				// The fireball takes the bubble hit and its neighbours, whatever their colour.
				Array<PP> burn = mgr.getNeighbours(hit.mRow, hit.mCol);
				burn.add(hit);
				score += clear(burn, false);
			}
			FightManager.mIsUseSkill = false;
		} else {
			// The ball leaves the scene and goes onto the board's layer at the cell's centre.
			int[] cell = mgr.getSnapCell(ball.getX(Align.center), ball.getY(Align.center));
			ball.remove();
			mgr.add(ball, cell[0], cell[1]);
			Array<PP> group = mgr.getGroup(ball);
			// The ball itself counts, so joining two of its colour clears.
			if (group.size >= 3)
				score += clear(group, false);
		}
		// Falling bubbles score double; hangers are checked after every shot, a miss included.
		score += 2 * clear(mgr.getHang(), true);
		FightDataCfg.mScoreTotal += score;
		// The step is taken on landing, not on firing.
		if (isLimitStep()) {
			FightDataCfg.mLeftStep--;
			OverStepUI.getInstance().updateStep(FightDataCfg.mLeftStep);
		}
		GuideWnd guideWnd = GuideWnd.getInstance();
		guideWnd.launchPP();
		guideWnd.changePP();
		if (_mIsBounce)
			guideWnd.sidesPP();
		if (ball.mSkill == PPType.skillBullet.getIndex())
			guideWnd.prop();

		boolean low = false;
		// Bubbles just cleared are already out of the list, so they never count as low.
		for (PP pp : mgr.getPPArr())
			low |= pp.getY(Align.center) < DEAD_Y;
		// An empty board wins even on the last step.
		if (mgr.getPPArr().size == 0)
			win();
		else if ((isLimitStep() && FightDataCfg.mLeftStep <= 0) || low)
			lose();
		else if (isLimitStep())
			openHongBao(FightDataCfg.mLeftStep <= 5);
	}

	/**
	 * Takes the bubbles off the board, popping or falling, counts them to the level's goal and
	 * gives their score: the base score of the ClearPP talent each.
	 */
	private int clear(Array<PP> arr, boolean drop) {
		for (PP pp : arr) {
			// Out of the list at once, off the layer after the animation, so later checks in this
			// shot no longer see it.
			PPMgr.getInstance().getPPArr().removeValue(pp, true);
			pp.addAction(Actions.sequence(drop ? Actions.moveBy(0, -UIManager.UILayHeight, 0.6f) : Actions.fadeOut(0.2f), Actions.removeActor()));
		}
		if (arr.size > 0) {
			AudioPlayer.getInstance().playSound("audio/pp_xiao.mp3");
			GameFightWnd.getInstance().mMuBiaoIco.finishNum(arr.size);
			GameFightWnd.getInstance().mMuBiaoIco.playGetEff();
		}
		// Example: 4 bubbles at a base score of 10 give 40.
		return arr.size * FightDataCfg.getInstance().getBaseScore(1);
	}

	/** The red packet, once a fight, when the steps or the time first fall to 5. */
	private void openHongBao(boolean five) {
		if (five && !_mIsHongBao) {
			// Set even when the packet is not shown, so it is not tried again this fight; only
			// resetFight clears it.
			_mIsHongBao = true;
			if (PayMrg.getInstance().isShow(2018))
				HongBaoWnd.getInstance().show();
		}
	}

	private void win() {
		// _mIsEnd first, so update and the touches stop before the result windows open.
		_mIsEnd = true;
		WinBG.getInstance().show();
		ResWinWnd.getInstance().send();
		_mIsFightEndRes = true;
	}

	private void lose() {
		_mIsEnd = true;
		ResLostWnd.getInstance().show();
		_mIsFightEndRes = true;
	}
}
