/*
 * Drives the lead selection screen. It shows one lead's animated figure, its lock or battle state,
 * and three talent rows with level, score, cost and free-stage numbers. Taps and horizontal pans
 * move between leads 1..roleNum, wrapping at the ends. Each move ends in chooseRead, which
 * rebuilds buttons, figure, background, talent rows and battle state for the field sex. Upgrade
 * and unlock taps either open the mall or send a request through ProSender. The matching
 * serverCallBack or serverCallBack1 then stores the result, plays effects and redraws.
 */
package com.Velnenor.phoneGame.UI.lead;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.fight.FightDataCfg;
import com.Velnenor.phoneGame.UI.guide.GuideWnd;
import com.Velnenor.phoneGame.UI.mall.MallWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneTopInfo;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.LeadData;
import com.Velnenor.phoneGame.data.LeadDataMgr;
import com.Velnenor.phoneGame.data.LeadFashionData;
import com.Velnenor.phoneGame.data.LeadFashionDataMgr;
import com.Velnenor.phoneGame.net.ProSender;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.GestureEventPan;
import com.Velnenor.plugins.eventHandle.GestureEventPanStop;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.utils.UtilMath;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;

import java.util.HashMap;
import java.util.Map;

/**
 * Single window reached through getInstance. Its digit sprites and role clips are created in show
 * and getMovie and are released in hide, so each show rebuilds them.
 */
public class LeadWnd extends UIWnd {
	private static LeadWnd _mInstance;
	private MovieClip _mReadBgGQ;
	/**
	 * Now/Next pairs hold the table rows for the current level and the level after it. Level 0 is
	 * looked up as level 1, so a null Next means the talent has no further level.
	 */
	private LeadData clearPPDataNext;
	private LeadData clearPPDataNow;
	private int clearPPLV;
	private LeadData doubleHDataNext;
	private LeadData doubleHDataNow;
	private int doubleHitLV;
	private LeadData luckyDataNext;
	private LeadData luckyDataNow;
	private int luckyLV;

	/**
	 * Level of the talent whose upgrade was last requested, written by xhGoods and read by
	 * serverCallBack to choose the effect and the saved level.
	 */
	int lv;

	/**
	 * Id of the lead now on display, 1..roleNum. It is not necessarily the one chosen for battle,
	 * which is GameValue.mLeadId.
	 */
	private int sex;
	private int sexNext = 1;
	int roleNum = 4;

	/**
	 * Role clips keyed "movie" + lead id, so each lead has at most one clip. Entries are removed
	 * when a clip slides off screen.
	 */
	Map<String, MovieClip> _mRoleMovieMap = new HashMap<String, MovieClip>();

	private DisplayObjectContainer BgContainer = new DisplayObjectContainer();
	private DisplayObjectContainer effectsContainer = new DisplayObjectContainer();
	private DisplayObjectContainer dataContainer = new DisplayObjectContainer();
	private DisplayObjectContainer leadContainer = new DisplayObjectContainer();

	/**
	 * Digit sprites keyed "num<row>_<index>": rows 1..3 are the talent rows and indexes 1..6 the
	 * numbers inside a row, filled by creatNum.
	 */
	private Map<String, SeriesSprite> numMap = new HashMap<String, SeriesSprite>();

	/**
	 * Unlock cost of the displayed lead: goods type and amount, parsed in checkBattl and used by
	 * the battle button and serverCallBack1.
	 */
	int xhType = 0;
	int xhNum = 0;
	private int luckyId = 0;

	/**
	 * Shared tap handler. Every tap pulses the tapped actor, and a talent button also pulses its
	 * cost digits (index 6 of its row) before the upgrade attempt. Left and right change lead only
	 * when not already at the first or last id. The battle button selects an unlocked lead, or
	 * buys an unlocked-state change when the goods suffice, or opens the mall page for the missing
	 * currency.
	 */
	private IEventCallBack<TouchEvent> ICOnTouchDown = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			bntAction(e.getTarget());

			if (e.getTarget() == getChildByName("bnt_ClearPP")) {
				bntAction(numMap.get("num1_6"));
				xhGoods(1, clearPPLV, clearPPDataNow, clearPPDataNext);
			} else if (e.getTarget() == getChildByName("bnt_DoubleHit")) {
				bntAction(numMap.get("num2_6"));
				xhGoods(2, doubleHitLV, doubleHDataNow, doubleHDataNext);
			} else if (e.getTarget() == getChildByName("bnt_Lucky")) {
				bntAction(numMap.get("num3_6"));
				// Row 3 upgrades whichever talent getLuckyId picked, so luckyId is passed instead
				// of a fixed id.
				xhGoods(luckyId, luckyLV, luckyDataNow, luckyDataNext);
			} else if (e.getTarget() == getChildByName("bnt_Left")) {
				if (sex != 1) {
					changeLead(2);
				}
			} else if (e.getTarget() == getChildByName("bnt_Right")) {
				if (sex != roleNum) {
					changeLead(1);
				}
			} else if (e.getTarget() == getChildByName("bnt_battle")) {
				if (LeadFashionDataMgr.getInstance().getBattl(sex) == 1) {

					// Only an unlocked lead can become the battle lead; the choice is saved to
					// preferences right after the seal animation starts.
					GameValue.mLeadId = sex;
					seal();

					GameValue.getInstance().savePreferencesData();
				} else {
					if (GoodsEnum.getGoodsNum(xhType) >= xhNum) {
						ProSender.getInstance().opneLeadFash(sex);
					} else {
						if (xhType == GoodsEnum.ZUANSHI) {
							MallWnd.getInstance().setPage(1, false);
						} else {
							MallWnd.getInstance().setPage(3, false);

						}
					}
				}
			}

		}
	};
	/**
	 * Talent row (1..3) that the last upgrade effect is drawn on; ids above 3 map to row 3.
	 */
	int row = 0;

	private Sprite_m _mClearPPMax;
	private Sprite_m _mDoubleHDataMax;
	private Sprite_m _mLuckyDataMax;
	private Sprite_m _mLeadLock;
	private Sprite_m _mLeadXH;
	private SeriesSprite _LeadXHNum;
	private Sprite_m _mLeadBattle;

	public static LeadWnd getInstance() {
		if (_mInstance == null) {
			_mInstance = new LeadWnd();
		}

		return _mInstance;
	}

	/**
	 * Containers are added in this order so effects draw above data, data above the role figures,
	 * and figures above the background.
	 */
	private LeadWnd() {
		super(UIManager.getInstance().getBgLay(), "LeadWnd", UIShowType.NONE, UILayFixType.Custom, true);

		addActor(BgContainer);
		addActor(leadContainer);
		addActor(dataContainer);
		addActor(effectsContainer);

		// Left and right react on touch release while the talent and battle buttons react on touch
		// press, so all five share one handler but fire at different moments.
		getChildByName("bnt_Left").addEventListener("touchUp", ICOnTouchDown);
		getChildByName("bnt_Right").addEventListener("touchUp", ICOnTouchDown);

		getChildByName("bnt_ClearPP").addEventListener("TouchDown", ICOnTouchDown);
		getChildByName("bnt_DoubleHit").addEventListener("TouchDown", ICOnTouchDown);
		getChildByName("bnt_Lucky").addEventListener("TouchDown", ICOnTouchDown);

		getChildByName("bnt_battle").addEventListener("TouchDown", ICOnTouchDown);

		_mClearPPMax = Sprite_m.getSprite_m("global/js_ymj.png");
		dataContainer.addActor(_mClearPPMax);

		_mDoubleHDataMax = Sprite_m.getSprite_m("global/js_ymj.png");
		dataContainer.addActor(_mDoubleHDataMax);

		_mLuckyDataMax = Sprite_m.getSprite_m("global/js_ymj.png");
		dataContainer.addActor(_mLuckyDataMax);

		// The three max-level markers sit 125 px apart vertically, matching the row spacing used
		// by setNum.
		_mClearPPMax.setPosition(342f, 355);
		_mDoubleHDataMax.setPosition(342f, 230);
		_mLuckyDataMax.setPosition(342f, 105);

		_mLeadLock = Sprite_m.getSprite_m();
		dataContainer.addActor(_mLeadLock);
		_mLeadXH = Sprite_m.getSprite_m();
		dataContainer.addActor(_mLeadXH);
		_LeadXHNum = SeriesSprite.getObj();
		dataContainer.addActor(_LeadXHNum);

		_mLeadBattle = Sprite_m.getSprite_m("wnd/ppl_zjcz.png");
		dataContainer.addActor(_mLeadBattle);
	}

	@Override
	public void show() {
		super.show();

		// Pan listeners exist only while the window is shown; hide removes them.
		addGestureEvent();

		sex = GameValue.mLeadId;
		SceneTopInfo.getInstance().isShowReturnBtn(true);
		SceneTopInfo.getInstance().OnClickReturnBtn(true);

		// creatNum must run before chooseRead, because setNum and showData read sprites from
		// numMap, and hide empties that map.
		creatNum();

		// Ids outside 1..4 fall back to 1; chooseRead then overwrites the sex read above with this
		// clamped id.
		GameValue.mLeadId = GameValue.mLeadId > 0 && GameValue.mLeadId <= 4 ? GameValue.mLeadId : 1;

		chooseRead(GameValue.mLeadId);
	}

	/**
	 * Builds 3 × 6 = 18 sprites; touch is disabled so the digits never intercept taps meant for
	 * the buttons underneath.
	 */
	private void creatNum() {
		for (int i = 1; i < 4; i++) {
			for (int j = 1; j < 7; j++) {
				SeriesSprite numSer = SeriesSprite.getObj();
				numSer.setTouchable(Touchable.disabled);
				dataContainer.addActor(numSer);
				numMap.put("num" + i + "_" + j, numSer);
			}
		}
	}

	/**
	 * Central redraw. It sets sex first because bntShow, showLeadBGMC and checkBattl read the
	 * field rather than a parameter. getMovie places the figure at x 270 only if no clip exists
	 * for this lead yet.
	 */
	private void chooseRead(int sex) {
		this.sex = sex;
		bntShow();

		getMovie(sex, 270);

		showLeadBGMC();
		showData(sex);
		checkBattl();
	}

	/**
	 * The old background clip is dropped before a new one is fetched, so only one exists. Odd ids
	 * swap the "bg" child for another image. addActorAt(0) keeps the background behind the role
	 * figures in leadContainer.
	 */
	private void showLeadBGMC() {
		delMc(_mReadBgGQ);

		_mReadBgGQ = MovieClipManager.getInstance().getMovieClip("LeadBgMc", false);
		if (sex % 2 == 1) {
			_mReadBgGQ.swapMcByName("bg", Sprite_m.getSprite_m("global/ppl_zjwt1.png"));
		}
		_mReadBgGQ.goToAndPlay(18, 70, true);
		leadContainer.addActorAt(0, _mReadBgGQ);
		_mReadBgGQ.setPosition(276, 620);
	}

	/**
	 * Reads the unlock cost from the lead's fashion data: an empty type means free (type 0, amount
	 * 0). The amount string has every character outside digits and parentheses removed, so "x50"
	 * parses as 50.
	 */
	private void checkBattl() {
		LeadFashionData data = LeadFashionDataMgr.getInstance().getFashionData(sex);

		if (data.mXH[0].isEmpty()) {
			xhType = 0;
			xhNum = 0;
		} else {
			xhType = Integer.parseInt(data.mXH[0]);

			xhNum = Integer.parseInt(data.mXH[1].replaceAll("[^(0-9)]", ""));
		}

		// Unlocked lead: the cost widgets are hidden. The battle mark replaces the button only
		// when this lead is already the battle lead; otherwise the button is shown to select it.
		if (LeadFashionDataMgr.getInstance().getBattl(sex) == 1) {
			LeadArrt.getInstance().showWnd(sex, data, true);

			_mLeadLock.setVisible(false);
			_mLeadXH.setVisible(false);
			_LeadXHNum.setVisible(false);

			_mLeadBattle.setPosition(320, 600);

			if (sex == GameValue.mLeadId) {
				getChildByName("bnt_battle").setVisible(false);
				_mLeadBattle.setVisible(true);
			} else {
				_mLeadBattle.setVisible(false);

				getChildByName("bnt_battle").setVisible(true);
				getChildByName("bnt_battle").setTexture("wnd/ppl_zjczan.png");
			}
		} else {

			_mLeadLock.setVisible(true);
			_mLeadXH.setVisible(true);
			_LeadXHNum.setVisible(true);
			_mLeadBattle.setVisible(false);

			LeadArrt.getInstance().showWnd(sex, data, false);
			if (xhType == GoodsEnum.ZUANSHI) {
				_mLeadLock.setTexture("wnd/ppl_zsjs.png");
				_mLeadXH.setTexture("wnd/sc_zsxiao.png");
			} else {
				_mLeadLock.setTexture("wnd/ppl_jbjs.png");
				_mLeadXH.setTexture("global/sc_zsxiaojb.png");
			}
			_LeadXHNum.setDisplay(GameUtils.getAssetUrl(47, xhNum));

			_mLeadLock.setPosition(130, 615);
			// Both cost widgets shift left by half the number's width. For a 40 px number, the
			// number lands at x 258 and the icon at 228, keeping the pair centred.
			_mLeadXH.setPosition(248 - _LeadXHNum.getWidth() * 0.5f, 547);

			_LeadXHNum.setPosition(278 - _LeadXHNum.getWidth() * 0.5f, 552);

			_mLeadLock.setScale(0.8f);

			getChildByName("bnt_battle").setVisible(true);

			getChildByName("bnt_battle").setTexture("wnd/ppl_zjjsan.png");
		}
	}

	/**
	 * Fills talent rows 1 and 2 directly and row 3 through luckyData. A leadTurn of 0 is first set
	 * to 3 so getLuckyId starts from talent 3.
	 */
	private void showData(int sex) {
		int clearPPLVTemp;
		int doubleHitLVTemp;

		GameValue.leadTurn = GameValue.leadTurn == 0 ? 3 : GameValue.leadTurn;

		clearPPLV = LeadDataMgr.getInstance().getTalentLV(1);
		if (clearPPLV == 0) {
			clearPPLVTemp = 1;
		} else {
			clearPPLVTemp = clearPPLV;
		}
		clearPPDataNow = LeadDataMgr.getInstance().getLeadData(1, clearPPLVTemp);
		// A null Next here means talent 1 is at its top level, which selects the max branch below.
		clearPPDataNext = LeadDataMgr.getInstance().getLeadData(1, clearPPLVTemp + 1);

		doubleHitLV = LeadDataMgr.getInstance().getTalentLV(2);
		if (doubleHitLV == 0) {
			doubleHitLVTemp = 1;
		} else {
			doubleHitLVTemp = doubleHitLV;
		}
		doubleHDataNow = LeadDataMgr.getInstance().getLeadData(2, doubleHitLVTemp);
		doubleHDataNext = LeadDataMgr.getInstance().getLeadData(2, doubleHitLVTemp + 1);

		if (clearPPDataNext != null) {
			setNum(1, 1, clearPPLVTemp, 71, 140, 338, -3);
			setNum(1, 2, clearPPLVTemp + 1, 71, 232, 384);

			// The gain shown is table base + the power of the level to be reached - current score.
			// At level 0 the level to reach is level 1, so Now is used. Example: base 100, power
			// 30, current 110 gives 20.
			int nowScose = FightDataCfg.getInstance().getBaseScore(1);
			int newScose;
			if (clearPPLV == 0) {
				newScose = FightDataCfg.getInstance().getBase(1) + clearPPDataNow.mTalentPower - nowScose;
			} else {
				newScose = FightDataCfg.getInstance().getBase(1) + clearPPDataNext.mTalentPower - nowScose;
			}

			setNum(1, 3, nowScose, 11, 290, 357, -2);
			setNum(1, 4, newScose, 9, 285, 385);

			setNum(1, 5, clearPPDataNext.mFreeGQ, 16, 389, 398);

			setNum(1, 6, Integer.parseInt((clearPPLV == 0 ? clearPPDataNow : clearPPDataNext).mXH[1]), 2, 396, 360);

			_mClearPPMax.setVisible(false);
			getChildByName("wz_ClearPP").setVisible(true);
			getChildByName("bnt_ClearPP").setVisible(true);
			getChildByName("lv_ClearPP").setVisible(true);

			// At level 0 the free-stage number is hidden. At higher levels the cost digits are
			// hidden once maxScene is past mFreeGQ, matching the upgrade that xhGoods then sends
			// without a goods check.
			if (clearPPLV == 0) {
				numMap.get("num1_5").setVisible(false);
			} else {
				if (GameValue.maxScene > clearPPDataNext.mFreeGQ) {
					numMap.get("num1_6").setVisible(false);
				}
			}
		} else {
			// Max level: only the current level and score remain, the next-level digits are hidden
			// and the max marker replaces the button.
			setNum(1, 1, clearPPLVTemp, 71, 140, 338, -3);
			setNum(1, 3, FightDataCfg.getInstance().getBaseScore(1), 11, 290, 357, -2);

			numMap.get("num1_2").setVisible(false);
			numMap.get("num1_4").setVisible(false);
			numMap.get("num1_5").setVisible(false);
			numMap.get("num1_6").setVisible(false);

			_mClearPPMax.setVisible(true);
			getChildByName("wz_ClearPP").setVisible(false);
			getChildByName("bnt_ClearPP").setVisible(false);
			getChildByName("lv_ClearPP").setVisible(false);
		}

		if (doubleHDataNext != null) {
			setNum(2, 1, doubleHitLVTemp, 71, 140, 338, -3);
			setNum(2, 2, doubleHitLVTemp + 1, 71, 231, 384);

			int nowScose = FightDataCfg.getInstance().getBaseScore(2);
			int newScose;
			if (doubleHitLV == 0) {
				newScose = FightDataCfg.getInstance().getBase(2) + doubleHDataNow.mTalentPower - nowScose;
			} else {
				newScose = FightDataCfg.getInstance().getBase(2) + doubleHDataNext.mTalentPower - nowScose;
			}

			setNum(2, 3, nowScose, 11, 297, 357, -2);
			setNum(2, 4, newScose, 9, 290, 385);

			setNum(2, 5, doubleHDataNext.mFreeGQ, 16, 389, 398);

			setNum(2, 6, Integer.parseInt((doubleHitLV == 0 ? doubleHDataNow : doubleHDataNext).mXH[1]), 2, 396, 360);

			_mDoubleHDataMax.setVisible(false);
			getChildByName("wz_DoubleHit").setVisible(true);
			getChildByName("lv_DoubleHit").setVisible(true);
			getChildByName("bnt_DoubleHit").setVisible(true);

			if (doubleHitLV == 0) {
				numMap.get("num2_5").setVisible(false);
			} else {
				if (GameValue.maxScene > doubleHDataNext.mFreeGQ) {
					numMap.get("num2_6").setVisible(false);
				}
			}
		} else {
			setNum(2, 1, doubleHitLVTemp, 71, 140, 338, -3);
			setNum(2, 3, FightDataCfg.getInstance().getBaseScore(2), 11, 297, 357, -2);

			numMap.get("num2_2").setVisible(false);
			numMap.get("num2_4").setVisible(false);
			numMap.get("num2_5").setVisible(false);
			numMap.get("num2_6").setVisible(false);

			_mDoubleHDataMax.setVisible(true);
			getChildByName("wz_DoubleHit").setVisible(false);
			getChildByName("bnt_DoubleHit").setVisible(false);
			getChildByName("lv_DoubleHit").setVisible(false);
		}

		setBnt(clearPPLV, "bnt_ClearPP", "wz_ClearPP", clearPPDataNext);
		setBnt(doubleHitLV, "bnt_DoubleHit", "wz_DoubleHit", doubleHDataNext);

		luckyData(getLuckyId(GameValue.leadTurn));

	}

	/**
	 * Picks the talent for row 3 by falling through exhausted ones. 3 falls to 4, and 4 falls to
	 * 5, without checking 5. Example: turn 3 with talents 3 and 4 both at top level returns 5. A
	 * turn of 5 or of an id that still has a next level is returned unchanged.
	 */
	private int getLuckyId(int turn) {
		LeadData nextTemp = LeadDataMgr.getInstance().getLeadData(turn, LeadDataMgr.getInstance().getTalentLV(turn)
				+ 1);
		if (nextTemp == null) {
			if (turn == 3) {
				turn = getLuckyId(4);
			} else if (turn == 4) {
				turn = 5;
			}
		}
		return turn;
	}

	/**
	 * Same layout as rows 1 and 2 but for a variable talent id. It records luckyId and luckyLV for
	 * the tap handler, and it also swaps the row's icon and name textures to the ones numbered by
	 * talentId.
	 */
	private void luckyData(int talentId) {
		int luckyTemp;
		luckyId = talentId;
		luckyLV = LeadDataMgr.getInstance().getTalentLV(talentId);

		if (luckyLV == 0) {
			luckyTemp = 1;
		} else {
			luckyTemp = luckyLV;
		}
		luckyDataNow = LeadDataMgr.getInstance().getLeadData(talentId, luckyTemp);
		luckyDataNext = LeadDataMgr.getInstance().getLeadData(talentId, luckyTemp + 1);

		setBnt(luckyLV, "bnt_Lucky", "wz_Lucky", luckyDataNext);

		if (luckyDataNext != null) {
			setNum(3, 1, luckyTemp, 71, 142, 339, -2);
			setNum(3, 2, luckyTemp + 1, 71, 227, 385);

			int nowScose = FightDataCfg.getInstance().getBaseScore(talentId);
			int newScose;
			if (luckyLV == 0) {
				newScose = FightDataCfg.getInstance().getBase(talentId) + luckyDataNow.mTalentPower - nowScose;
			} else {
				newScose = FightDataCfg.getInstance().getBase(talentId) + luckyDataNext.mTalentPower - nowScose;
			}

			setNum(3, 3, nowScose, 11, 318, 358, -2);
			setNum(3, 4, newScose, 9, 288, 386);

			setNum(3, 5, luckyDataNext.mFreeGQ, 16, 389, 398);

			if (luckyLV == 0) {
				setNum(3, 6, Integer.parseInt(luckyDataNow.mXH[1]), 2, 396, 360);
			} else {
				setNum(3, 6, Integer.parseInt(luckyDataNext.mXH[1]), 2, 396, 360);
			}

			_mLuckyDataMax.setVisible(false);
			getChildByName("wz_Lucky").setVisible(true);
			getChildByName("bnt_Lucky").setVisible(true);
			getChildByName("lv_Lucky").setVisible(true);

			if (luckyLV == 0) {
				numMap.get("num3_5").setVisible(false);
			} else {
				if (GameValue.maxScene > luckyDataNext.mFreeGQ) {
					numMap.get("num3_6").setVisible(false);
				}
			}
		} else {
			setNum(3, 1, luckyTemp, 71, 142, 339, -2);
			setNum(3, 3, FightDataCfg.getInstance().getBaseScore(talentId), 11, 318, 358, -2);

			numMap.get("num3_2").setVisible(false);
			numMap.get("num3_4").setVisible(false);
			numMap.get("num3_5").setVisible(false);
			numMap.get("num3_6").setVisible(false);

			_mLuckyDataMax.setVisible(true);

			getChildByName("wz_Lucky").setVisible(false);
			getChildByName("bnt_Lucky").setVisible(false);
			getChildByName("lv_Lucky").setVisible(false);
		}
		getChildByName("mushroom").setTexture("wnd/xhjf_" + talentId + ".png");

		getChildByName("name_Lucky").setTexture("wnd/ppl_mg" + talentId + ".png");
	}

	/**
	 * Picks button and label textures only when a next level exists. Level 0 gets the activation
	 * look. Otherwise the choice depends on whether maxScene is past mFreeGQ and on whether the
	 * cost is in ZUANSHI or another currency.
	 */
	private void setBnt(int lv, String name, String nameWZ, LeadData dataNext) {
		if (dataNext != null) {
			if (lv == 0) {
				getChildByName(name).setTexture("wnd/db_jhan.png");
				getChildByName(nameWZ).setTexture("wnd/db_tgwz.png");
			} else {
				if (GameValue.maxScene > dataNext.mFreeGQ) {
					if (Integer.parseInt(dataNext.mXH[0]) == GoodsEnum.ZUANSHI) {
						getChildByName(name).setTexture("wnd/tg_jh.png");
					} else {
						getChildByName(name).setTexture("wnd/tg_jh1.png");
					}
				} else {
					if (Integer.parseInt(dataNext.mXH[0]) == GoodsEnum.ZUANSHI) {
						getChildByName(name).setTexture("wnd/db_sjanzuan.png");
					} else {
						getChildByName(name).setTexture("wnd/db_sjan.png");
					}
				}

				getChildByName(nameWZ).setTexture("wnd/db_tgwz1.png");
			}
		}
	}

	private void setNum(int talentId, int index, int num, int type, int x, int y) {
		this.setNum(talentId, index, num, type, x, y, 0);
	}

	/**
	 * Places digit sprite index of a talent row, centred on x. gap is passed to setDisplay as-is.
	 * Rows 2 and 3 shift down by 125 px each, so a y of 384 becomes 259 on row 2 and 134 on row 3.
	 */
	private void setNum(int talentId, int index, int num, int type, int x, int y, int gap) {
		// each talent row sits 125 px below the previous one
		int rowY;
		if (talentId > 1) {
			rowY = y - (talentId - 1) * 125;
		} else {
			rowY = y;
		}

		SeriesSprite ser = numMap.get("num" + talentId + "_" + index);
		ser.setVisible(true);
		ser.setDisplay(GameUtils.getAssetUrl(type, num), gap);
		ser.setPosition(x - ser.getWidth() * 0.5f, rowY);
	}

	/**
	 * Releases everything created per show: role clips, digit sprites and the background clip.
	 * SceneTopInfo's return button is turned off and LeadArrt is hidden too.
	 */
	@Override
	public void hide() {
		super.hide();

		removeGestureEvent();

		delMc(_mReadBgGQ);

		for (MovieClip mc : _mRoleMovieMap.values()) {
			mc.remove();
		}
		_mRoleMovieMap.clear();
		for (SeriesSprite ser : numMap.values()) {
			ser.remove();
		}
		numMap.clear();

		SceneTopInfo.getInstance().isShowReturnBtn(false);
		SceneTopInfo.getInstance().OnClickReturnBtn(false);

		LeadArrt.getInstance().hide();

		delMc(_mReadBgGQ);
	}

	/**
	 * Mode 1 plays the effects for a level-0 upgrade, 2 for a higher level, and 3 for a lead
	 * unlock. Modes 1 and 2 also draw a clip over the upgraded row. Its y is 490 - 115 for row 1
	 * (375), 485 - 230 for row 2 (255) and 475 - 345 for row 3 (130).
	 */
	private void payGoUp(int num) {
		if (num == 1) {
			AudioPlayer.getInstance().playSound("audio/yeah.mp3");
			MovieClip callUp1 = MovieClipManager.getInstance().getMovieClip("mcSkillQuan", false);
			callUp1.setPosition(270, 590);
			effectsContainer.addActor(callUp1);

			MovieClip callUp2 = MovieClipManager.getInstance().getMovieClip("CallUpFlash", false);
			callUp2.setPosition(262, 635);
			effectsContainer.addActor(callUp2);
			callUp2.setIsAutoClean(true);
		} else if (num == 2) {
			AudioPlayer.getInstance().playSound("audio/Role_GoUp.mp3");

			MovieClip goUp = MovieClipManager.getInstance().getMovieClip("GoUpFlash", false);
			goUp.setScale(2.0f);
			goUp.setPosition(270, 700);
			effectsContainer.addActor(goUp);
		} else if (num == 3) {
			AudioPlayer.getInstance().playSound("audio/yeah.mp3");
			// 激活成功动效
			MovieClip rock = MovieClipManager.getInstance().getMovieClip("leadRockMC", false);
			rock.setPosition(270, 670);
			effectsContainer.addActor(rock);
		}
		if (num != 3) {
			MovieClip tlMC = MovieClipManager.getInstance().getMovieClip("leadTalentMC", false);
			if (row == 1) {
				tlMC.setPosition(132, 490 - row * 115);
			} else if (row == 2) {
				tlMC.setPosition(132, 485 - row * 115);
			} else {
				tlMC.setPosition(132, 475 - row * 115);
			}
			effectsContainer.addActor(tlMC);
		}

	}

	/**
	 * Stamp animation: the battle mark jumps to 3.5× at once, shrinks to 0.75× over 0.12 s and
	 * settles at 1× over 0.08 s. checkBattl then runs and, because mLeadId now equals sex, shows
	 * the mark in place of the button.
	 */
	private void seal() {
		_mLeadBattle.setVisible(true);
		_mLeadBattle.clearActions();

		_mLeadBattle.addAction(Actions.sequence(Actions.scaleTo(3.5f, 3.5f), Actions.scaleTo(.75f, .75f, 0.12f),
				Actions.scaleTo(1f, 1f, 0.08f), Actions.run(new Runnable() {
					public void run() {
						checkBattl();
					}
				})));
	}

	/**
	 * Direction 1 moves to the next id, wrapping roleNum to 1, with the current figure leaving to
	 * the left (-20) and the new one entering from the right (560). Direction 2 does the reverse.
	 */
	private void changeLead(int direction) {
		int nowX;
		int nextX;
		if (direction == 1) {

			if (sex == roleNum) {
				sexNext = 1;
			} else {
				sexNext = sex + 1;
			}

			nowX = -20;
			nextX = 560;

		} else {

			if (sex == 1) {
				sexNext = roleNum;
			} else {
				sexNext = sex - 1;
			}

			nowX = 560;
			nextX = -20;

		}

		MovieClip now = getMovie(sex, 270);
		MovieClip next = getMovie(sexNext, nextX);
		// getMovie sets x only when it creates a clip, so an already cached clip is moved to its
		// start edge here explicitly.
		next.setX(nextX);

		actionMove(now, nowX, true);
		actionMove(next, 270, false);

	}

	/**
	 * Returns the cached clip for a lead or creates one at (x, 658), scaled 0.7 and kept alive
	 * between plays. The tint is refreshed on every call: grey while locked, white once unlocked.
	 */
	public MovieClip getMovie(final int sex, int x) {
		MovieClip mc;
		if (!_mRoleMovieMap.containsKey("movie" + sex)) {
			mc = MovieClipManager.getInstance().getMovieClip("LeadMC_" + sex, true);
			mc.setIsAutoClean(false);
			leadContainer.addActor(mc);
			_mRoleMovieMap.put("movie" + sex, mc);

			mc.setPosition(x, 658);

			mc.setScale(0.7f);
		} else {
			mc = _mRoleMovieMap.get("movie" + sex);
		}

		if (LeadFashionDataMgr.getInstance().getBattl(sex) != 1) {
			mc.setColor(Color.GRAY);
		} else {
			mc.setColor(Color.WHITE);
		}

		return mc;
	}

	public void addGestureEvent() {
		this.addEventListener("GestureEventPan", ICOnPan);
		this.addEventListener("GestureEventPanStop", ICOnPanStop);
	}

	public void removeGestureEvent() {
		this.removeEventListener("GestureEventPan", ICOnPan);
		this.removeEventListener("GestureEventPanStop", ICOnPanStop);
	}

	int about = 0;

	/**
	 * Pan drags the current figure by the local delta, but only when the touch is between y 600
	 * and 800. The neighbour in the drag direction follows by the same delta, and the clip of the
	 * opposite neighbour is dropped. At the first or last lead the drag stops 15 px past centre
	 * (285 or 255) on the side with no neighbour.
	 */
	private IEventCallBack<GestureEventPan> ICOnPan = new IEventCallBack<GestureEventPan>() {
		@Override
		public void onEventCallBack(GestureEventPan e) {

			UtilMath.Vector2Tem.set(e.getX(), e.getY());
			screenToLocalCoordinates(UtilMath.Vector2Tem);
			Vector2 temp = Pools.obtain(Vector2.class);
			temp.set(e.getDeltaX(), e.getDeltaY());
			screenToLocalCoordinates(temp);

			MovieClip now = getMovie(sex, 270);
			float xx = now.getX() + temp.x;

			if (UtilMath.Vector2Tem.y > 600 && UtilMath.Vector2Tem.y < 800) {

				if (xx < now.getX()) {
					if (sex == roleNum && xx < 255) {
						return;
					}

					if (xx < 270) {
						sexNext = getNext(1);
						delLeadMC(getNext(2));
					} else {
						sexNext = getNext(2);
					}

					if (sex != roleNum || sexNext != 1) {

						about = 1;

						MovieClip next = getMovie(sexNext, 560);
						float nextXX = next.getX() + temp.x;
						// A neighbour clip left far off the other side (x below -40) from an
						// earlier drag is put back at the right edge instead of sweeping across
						// the screen.
						if (next.getX() < -40 && xx < 270 && nextXX <= 560) {
							nextXX = 560;
						}
						next.setX(nextXX);
					}

				} else if (xx > now.getX()) {
					if (sex == 1 && xx > 285) {
						return;
					}

					about = 2;
					if (xx > 270) {
						sexNext = getNext(2);
						delLeadMC(getNext(1));
					} else {
						sexNext = getNext(1);
					}

					if (sex != 1 || sexNext != roleNum) {
						MovieClip next = getMovie(sexNext, -20);
						float nextXX = next.getX() + temp.x;
						if (next.getX() > 580 && xx > 270 && nextXX >= -20) {
							nextXX = -20;
						}

						if (next != null) {
							next.setX(nextXX);
						}
					}
				}

				// isPan marks that a real drag happened, so PanStop only acts after a pan that
				// passed the y band.
				now.setX(xx);

				if (!isPan) {
					isPan = true;
				}
			}

			e.stopPropagation();
		}
	};
	private boolean isPan = false;
	/**
	 * On release, a figure more than 20 px right of centre (past 290) slides off right and the
	 * neighbour slides in; more than 20 px left (below 250) slides off left. Anything between
	 * snaps back to 270 and the neighbour clip is dropped.
	 */
	private IEventCallBack<GestureEventPanStop> ICOnPanStop = new IEventCallBack<GestureEventPanStop>() {
		@Override
		public void onEventCallBack(GestureEventPanStop e) {
			if (isPan) {
				isPan = false;

				AudioPlayer.getInstance().playSound("audio/Begin_ChangeRole.mp3");

				MovieClip now = getMovie(sex, 270);
				MovieClip next = getMovie(sexNext, 270);

				if (now.getX() > 290) {
					actionMove(now, 560, true);
					actionMove(next, 270, false);

				} else if (now.getX() < 250) {
					actionMove(now, -20, true);
					actionMove(next, 270, false);
				} else {
					now.setX(270);
					delLeadMC(sexNext);
				}

			}

		}
	};

	/**
	 * Upgrade reply. It must follow an xhGoods request because it reuses the lv stored there.
	 * Upgrades of talent 3 or higher advance leadTurn 3→4→5, wrapping 5 back to 3, and save
	 * preferences. The new level lv + 1 is then stored and the screen redrawn.
	 */
	public void serverCallBack(int talentId) {

		if (talentId > 3) {
			row = 3;
		} else {
			row = talentId;
		}

		if (lv == 0) {
			payGoUp(1);
		} else {
			payGoUp(2);
		}
		if (talentId >= 3) {

			if (GameValue.leadTurn < 5) {
				GameValue.leadTurn++;
			} else {
				GameValue.leadTurn = 3;
			}

			if (GameValue.isGuide && GameValue.isTwentieth) {
				GuideWnd.getInstance().lead();
			}

			GameValue.getInstance().savePreferencesData();
		}
		LeadDataMgr.getInstance().saveTalentMap(talentId, lv + 1);
		chooseRead(sex);

	}

	public void fufei() {
		chooseRead(sex);
	}

	/**
	 * Unlock reply: marks the lead as unlocked, saves, refreshes windows showing xhType goods,
	 * whitens its figure if cached and redraws the battle state.
	 */
	public void serverCallBack1(int sex) {
		tip(172, 560);
		payGoUp(3);

		LeadFashionDataMgr.getInstance().putBattlMap(sex, 1);
		GameValue.getInstance().savePreferencesData();

		GoodsEnum.getInstance().refreshWnd(xhType);

		if (_mRoleMovieMap.containsKey("movie" + sex)) {
			_mRoleMovieMap.get("movie" + sex).setColor(Color.WHITE);
		}

		checkBattl();
	}

	/**
	 * At the first or last lead the button on that edge is hidden and the opposite one shown.
	 */
	private void bntShow() {
		if (sex == 1) {
			getChildByName("bnt_Left").setVisible(false);
			getChildByName("bnt_Right").setVisible(sex != roleNum);
		} else if (sex == roleNum) {
			getChildByName("bnt_Left").setVisible(true);
			getChildByName("bnt_Right").setVisible(false);
		} else {
			getChildByName("bnt_Left").setVisible(true);
			getChildByName("bnt_Right").setVisible(true);
		}
	}

	/**
	 * 1 gives the next id (sex + 1, roleNum wraps to 1); 2 gives the previous id (sex - 1, 1 wraps
	 * to roleNum); any other value gives 0.
	 */
	private int getNext(int leftOrRight) {
		int next = 0;
		if (leftOrRight == 1) {
			if (sex == roleNum) {
				next = 1;
			} else {
				next = sex + 1;
			}
		} else {
			if (leftOrRight == 2) {
				if (sex == 1) {
					next = roleNum;
				} else {
					next = sex - 1;
				}
			}
		}
		return next;
	}

	private void delLeadMC(int id) {
		if (_mRoleMovieMap.containsKey("movie" + id)) {
			delMc(_mRoleMovieMap.remove("movie" + id));
		}
	}

	/**
	 * Slides a clip horizontally over 0.15 s. The leaving clip then removes whatever clip is
	 * mapped to the current sex, while the arriving one triggers chooseRead(sexNext), which makes
	 * it the current lead.
	 */
	private void actionMove(MovieClip mc, float x, final boolean isDel) {
		mc.addAction(Actions.sequence(Actions.moveTo(x, mc.getY(), 0.15f), Actions.run(new Runnable() {
			public void run() {
				if (isDel) {
					delMc(_mRoleMovieMap.remove("movie" + sex));
				} else {
					chooseRead(sexNext);
				}
			}
		})));
	}

	/**
	 * Floating tip: it grows from 0.8× to 1×, rises 50 px quickly, then another 60 px with sine
	 * easing over 0.6 s. It is then removed and returned to ObjPool.
	 */
	private void tip(final float startX, final float startY) {
		final Sprite_m tip1 = Sprite_m.getSprite_m("global/ppl_jsjsjs.png");

		effectsContainer.addActor(tip1);

		tip1.setPosition(startX, startY);
		tip1.setScale(0.8f);

		tip1.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.1f), Actions.moveTo(startX, 50 + startY, 0.1f),
				Actions.moveTo(startX, 110 + startY, 0.6f, Interpolation.sineOut), Actions.run(new Runnable() {

					public void run() {
						tip1.remove();
						ObjPool.getInstance().addPool(tip1);
					}
				})));
	}

	/**
	 * Cost comes from Now at level 0 and from Next otherwise. The mall opens only when goods fall
	 * short and either the level is 0 or maxScene has not passed mFreeGQ. In every other case the
	 * request is sent with level + 1, and lv is kept for serverCallBack.
	 */
	private void xhGoods(int talentId, int lv, LeadData nowData, LeadData nextData) {
		int goodsId;
		int goodsNum;
		if (lv == 0) {
			goodsId = Integer.parseInt(nowData.mXH[0]);
			goodsNum = Integer.parseInt(nowData.mXH[1]);
		} else {
			goodsId = Integer.parseInt(nextData.mXH[0]);
			goodsNum = Integer.parseInt(nextData.mXH[1]);
		}

		if ((GoodsEnum.getGoodsNum(goodsId) < goodsNum)
				&& (lv == 0 || (nextData != null && (nextData.mFreeGQ >= GameValue.maxScene && lv > 0)))) {
			if (goodsId == GoodsEnum.ZUANSHI) {
				MallWnd.getInstance().setPage(1, false);
			} else {
				MallWnd.getInstance().setPage(3, false);
			}
		} else {
			GameValue.isRefreshPro = true;

			if (talentId == 1) {
				ProSender.getInstance().sendLeadGoUp(talentId, clearPPLV + 1);
			} else if (talentId == 2) {
				ProSender.getInstance().sendLeadGoUp(talentId, doubleHitLV + 1);
			} else if (talentId >= 3) {
				ProSender.getInstance().sendLeadGoUp(talentId, luckyLV + 1);
			}

			this.lv = lv;
		}
	}

	/**
	 * Press feedback: scales the actor to 0.8× and back to 1× over 0.1 s each.
	 */
	public void bntAction(Object object) {
		((Actor) object).addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, .1f), Actions.scaleTo(1f, 1f, .1f)));
	}
}
