package com.Velnenor.phoneGame.UI.newRoleInformation;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.activityPacks.QuickBuyWnd;
import com.Velnenor.phoneGame.UI.fight.FightDataCfg;
import com.Velnenor.phoneGame.UI.guide.GuideWnd;
import com.Velnenor.phoneGame.UI.pay.wnd.FullLlevelWnd;
import com.Velnenor.phoneGame.UI.pay.wnd.SuperAdvancedWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneTopInfo;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.character.SkillBar;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.RoleDataMgr;
import com.Velnenor.phoneGame.data.RoleLVData;
import com.Velnenor.phoneGame.net.ProSender;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.GestureEventPan;
import com.Velnenor.plugins.eventHandle.GestureEventPanStop;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * The role (partner) page, page code 2 of PagLadingWnd: shows one role at a time (portrait, name,
 * level, attack, power, skill, the material its next level costs) and unlocks or upgrades it. A
 * pan or the arrows switch between the roles 1 to roleNum.
 */
public class NewRoleInfWnd extends UIWnd {
	private static NewRoleInfWnd _mInstance;

	public static NewRoleInfWnd getInstance() {
		if (_mInstance == null)
			_mInstance = new NewRoleInfWnd();
		return _mInstance;
	}

	/**
	 * Role ids run from 1 to roleNum; the hero_idle_, xz_hb and xz_name assets are looked up by
	 * that id.
	 */
	private int roleNum = 10;
	/** The role shown. */
	private int _mRoleId = 1;
	private MovieClip _mRoleMc;
	private Sprite_m _mHead = Sprite_m.getSprite_m();
	private Sprite_m _mName = Sprite_m.getSprite_m();
	private Sprite_m _mSkill = Sprite_m.getSprite_m();
	private Sprite_m _mXHIcon = Sprite_m.getSprite_m();
	private Sprite_m _mMax = Sprite_m.getSprite_m("global/js_ymj.png");
	private Sprite_m _mAdvanced = Sprite_m.getSprite_m("wnd/l_pack2019.png");
	private Sprite_m _mFullLv = Sprite_m.getSprite_m("wnd/l_pack2020.png");
	private SeriesSprite _mLV = SeriesSprite.getObj();
	private SeriesSprite _mAttack = SeriesSprite.getObj();
	private SeriesSprite _mPower = SeriesSprite.getObj();
	private SeriesSprite _mHave = SeriesSprite.getObj();
	private SeriesSprite _mNeed = SeriesSprite.getObj();
	/** The cost of the next level, null at the top level. */
	private RoleLVData _mNext;
	/** Pan distance along x since the pan began. */
	private float _mPanX;

	private NewRoleInfWnd() {
		super(UIManager.getInstance().getBgLay(), "NewRoleInfWnd",
				UIShowType.NONE, UILayFixType.Custom, true);
		add(_mHead, 30, 740);
		add(_mName, 125, 792);
		add(Sprite_m.getSprite_m("ooolv.png"), 125, 752);
		add(_mLV, 150, 752);
		add(Sprite_m.getSprite_m("wnd/l_atk.png"), 260, 790);
		add(_mAttack, 340, 792);
		add(Sprite_m.getSprite_m("wnd/l_power.png"), 260, 750);
		add(_mPower, 340, 752);
		add(_mSkill, 460, 760);
		add(_mXHIcon, 150, 160);
		add(_mHave, 210, 172);
		add(Sprite_m.getSprite_m("wnd/l_slash.png"), 260, 170);
		add(_mNeed, 280, 172);
		add(_mMax, 335, 97);
		add(_mAdvanced, 400, 680);
		add(_mFullLv, 400, 630);
		_mName.setName("name");
		_mLV.setName("lv");
		_mAttack.setName("attack");
		_mHave.setName("have");

		getChildByName("bnt_Left").addEventListener("TouchDown", onTouchDown);
		getChildByName("bnt_Right").addEventListener("TouchDown", onTouchDown);
		getChildByName("bnt_JiHuo").addEventListener("TouchDown", onTouchDown);
		getChildByName("bnt_GoUp").addEventListener("TouchDown", onTouchDown);
		_mAdvanced.addEventListener("TouchDown", onTouchDown);
		_mFullLv.addEventListener("TouchDown", onTouchDown);
	}

	private void add(Actor actor, float x, float y) {
		actor.setPosition(x, y);
		addActor(actor);
	}

	/**
	 * Keeps the window's touchability, which the first-loss guide may have switched off; the role
	 * guide trains role 4, so the page opens on it while that guide is due.
	 */
	@Override
	public void show() {
		super.show();
		// While the role guide is due this overrides any role chosen through setLashRole.
		if (GameValue.isGuide && GameValue.isGQ2First)
			_mRoleId = 4;
		addGestureEvent();
		SceneTopInfo.getInstance().isShowReturnBtn(true);
		SceneTopInfo.getInstance().OnClickReturnBtn(true);
		if (SceneChangeWnd.getInstance().getParent() != null)// 移除地图放大缩小触屏事件
			SceneChangeWnd.getInstance().removeGestureEventLister();
		showRole();
	}

	@Override
	public void hide() {
		super.hide();
		removeGestureEvent();
		// The clip is released on hide and built afresh by showRole on the next show.
		delMc(_mRoleMc);
		_mRoleMc = null;
		SceneTopInfo.getInstance().isShowReturnBtn(false);
		SceneTopInfo.getInstance().OnClickReturnBtn(false);
		if (SceneChangeWnd.getInstance().getParent() != null)// 开启地图放大缩小触屏事件
			SceneChangeWnd.getInstance().addGestureEventLister();
	}

	/**
	 * Sets the role (id from 1) that the next show() opens on.
	 */
	public void setLashRole(int roleId) {
		_mRoleId = roleId;
	}

	/** Draws the shown role: its clip (grey while locked), portrait, name and skill, then the numbers. */
	private void showRole() {
		// The previous role's clip is removed before the next one is made, so switching roles
		// never leaves two on screen.
		delMc(_mRoleMc);
		_mRoleMc = MovieClipManager.getInstance().getMovieClip("hero_idle_" + _mRoleId, true);
		_mRoleMc.setTouchable(Touchable.disabled);
		_mRoleMc.setScale(1.6f);
		add(_mRoleMc, 270, 480);
		// Level 0 means the role is locked, so its clip is drawn grey.
		_mRoleMc.setColor(RoleDataMgr.getInstance().getroleLVMap(_mRoleId) > 0 ? Color.WHITE : Color.GRAY);
		_mHead.setTexture("wnd/xz_hb" + _mRoleId + ".png");
		_mName.setTexture("wnd/xz_name" + _mRoleId + ".png");
		_mSkill.setTexture(SkillBar.getSkillIcon(RoleDataMgr.getInstance().getRoleData(_mRoleId).mSkillID));
		RefreshNum();
	}

	/**
	 * Redraws the owned material counts without rebuilding the page (属性处的侧面刷新), with the
	 * level, attack and power, and the controls that fit the level: activate at 0, upgrade below
	 * the top level (at 0 it activates too, as the first-loss guide's ring asks), the full-level
	 * pack at it.
	 */
	public void RefreshNum() {
		int lv = RoleDataMgr.getInstance().getroleLVMap(_mRoleId);
		// A locked role (level 0) shows the attack of level 1.
		RoleLVData now = RoleDataMgr.getInstance().getRoleLVData(_mRoleId, Math.max(lv, 1));
		_mNext = RoleDataMgr.getInstance().getRoleLVData(_mRoleId, lv + 1);
		_mLV.setDisplay(GameUtils.getAssetUrl(68, lv));
		_mAttack.setDisplay(GameUtils.getAssetUrl(47, now.mAttack));
		_mPower.setDisplay(GameUtils.getAssetUrl(71, FightDataCfg.getInstance().fightingFormula(_mRoleId, lv)));
		// At level 0 the activate button and, when a next level exists, the upgrade button both
		// show.
		getChildByName("bnt_JiHuo").setVisible(lv == 0);
		getChildByName("bnt_GoUp").setVisible(_mNext != null);
		_mMax.setVisible(_mNext == null);
		_mFullLv.setVisible(_mNext == null);
		_mXHIcon.setVisible(_mNext != null);
		_mHave.setVisible(_mNext != null);
		_mNeed.setVisible(_mNext != null);
		if (_mNext != null) {
			// mXH holds the goods id at [0] and the amount at [1], both as integer text; {"5",
			// "30"} asks for 30 of goods 5.
			int goodsId = Integer.parseInt(_mNext.mXH[0]);
			_mXHIcon.setTexture(GuanDataMgr.getInstance().getRandomDropUrl(goodsId));
			_mHave.setDisplay(GameUtils.getAssetUrl(23, GoodsEnum.getGoodsNum(goodsId)));
			_mNeed.setDisplay(GameUtils.getAssetUrl(22, Integer.parseInt(_mNext.mXH[1])));
		}
	}

	/**
	 * The answer to sendRoleGoUp: redraws the role and gives the gestures back; during the role
	 * guide or the first-loss guide that guide goes on to its next step.
	 */
	public void serverCallBack(int roleId) {
		showRole();
		addGestureEvent();
		if (GameValue.isGuide && GameValue.isGQ2First) {
			GuideWnd.getInstance().role();
		} else if (GameValue.isGuide && GuideWnd.isFirstLost) {
			GuideWnd.getInstance().lostRole();
		}
	}

	/**
	 * Registers the pan gestures that switch roles.
	 */
	public void addGestureEvent() {
		this.addEventListener("GestureEventPan", ICOnPan);
		this.addEventListener("GestureEventPanStop", ICOnPanStop);
	}

	/**
	 * Removes the pan gestures; harmless when they are not registered.
	 */
	public void removeGestureEvent() {
		this.removeEventListener("GestureEventPan", ICOnPan);
		this.removeEventListener("GestureEventPanStop", ICOnPanStop);
	}

	/** Shows the next role (1) or the previous one (-1), wrapping between 1 and roleNum. */
	private void changeRole(int step) {
		AudioPlayer.getInstance().playSound("audio/Begin_ChangeRole.mp3");
		// Adding roleNum keeps the left side of % non-negative, since Java's % keeps the sign;
		// with 10 roles, id 1 step -1 gives (0 - 1 + 10) % 10 + 1 = 10, and id 10 step 1 gives 1.
		_mRoleId = (_mRoleId - 1 + step + roleNum) % roleNum + 1;
		showRole();
	}

	/**
	 * Unlocks (plan 1) or upgrades (plan 2) the shown role when the goods held cover the next
	 * level's cost; otherwise offers the missing amount in the quick-buy window.
	 */
	private void goUp(int plan) {
		// This reads the cost that RefreshNum last stored in _mNext.
		int goodsId = Integer.parseInt(_mNext.mXH[0]);
		// Needing 30 while holding 12 gives lack 18, the amount offered in quick buy.
		int lack = Integer.parseInt(_mNext.mXH[1]) - GoodsEnum.getGoodsNum(goodsId);
		if (lack > 0) {
			QuickBuyWnd.getInstance().showWnd(goodsId, lack);
		} else {
			// The request asks for the current level plus one; the answer comes back through
			// serverCallBack.
			ProSender.getInstance().sendRoleGoUp(_mRoleId, RoleDataMgr.getInstance().getroleLVMap(_mRoleId) + 1, plan);
		}
	}

	private IEventCallBack<TouchEvent> onTouchDown = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			Actor target = (Actor) e.getTarget();
			target.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f), Actions.scaleTo(1, 1, 0.1f)));
			if (target == getChildByName("bnt_Left")) {
				changeRole(-1);
			} else if (target == getChildByName("bnt_Right")) {
				changeRole(1);
			} else if (target == getChildByName("bnt_JiHuo")) {
				goUp(1);
			} else if (target == getChildByName("bnt_GoUp")) {
				goUp(2);
			} else if (target == _mAdvanced) {
				SuperAdvancedWnd.getInstance().show();
			} else if (target == _mFullLv) {
				FullLlevelWnd.getInstance().show();
			}
		}
	};

	private IEventCallBack<GestureEventPan> ICOnPan = new IEventCallBack<GestureEventPan>() {
		@Override
		public void onEventCallBack(GestureEventPan e) {
			_mPanX += e.getDeltaX();
			// Stopping propagation keeps the pan from reaching the map behind the page.
			e.stopPropagation();
		}
	};

	/** A pan of more than 60 along x shows the neighbour on the side the finger came from. */
	private IEventCallBack<GestureEventPanStop> ICOnPanStop = new IEventCallBack<GestureEventPanStop>() {
		@Override
		public void onEventCallBack(GestureEventPanStop e) {
			// A finger moving left gives a negative distance and shows the next role.
			if (_mPanX < -60) {
				changeRole(1);
			} else if (_mPanX > 60) {
				changeRole(-1);
			}
			// Reset after every pan, so short pans never add up to a switch.
			_mPanX = 0;
		}
	};
}
