/*
 * Shows the monthly daily sign-in window. It builds a scrollable grid of day tiles from SignMag
 * data, a row of six cumulative-reward tier icons and a progress bar, and sends sign-in or re-sign
 * requests through ProSender. show() lays out the tiles with day(), then showData() animates the
 * bar and reveals the tier icons on a timer. Server replies arrive through serverBack,
 * serverBQBack and serverLXBack, which update SignMag and swap tiles or icons. Pan, fling and
 * update() scroll dayContainSon between top and down. hide() pools every tile, clip and sprite and
 * clears the maps, so each show() rebuilds everything.
 */
package com.Velnenor.phoneGame.UI.Login;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.mall.MallWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneChangeWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneTopInfo;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.SignData;
import com.Velnenor.phoneGame.data.SignMag;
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
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.GestureEventFling;
import com.Velnenor.plugins.eventHandle.GestureEventPan;
import com.Velnenor.plugins.eventHandle.GestureEventPanStop;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.Velnenor.plugins.utils.UtilMath;
import com.Velnenor.plugins.utils.UtilRes;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;

import java.util.HashMap;
import java.util.Map;

/**
 * 每日签到
 * 
 */
public class ToTalSignWnd extends UIWnd {
	private static ToTalSignWnd mInstance;

	/**
	 * Creates the single window on the first call and returns the same instance after that.
	 */
	public static ToTalSignWnd getInstance() {
		if (mInstance == null) {
			mInstance = new ToTalSignWnd();
		}
		return mInstance;
	}

	/**
	 * Day tiles keyed by their 1-based day id, filled by day() and cleared in hide(); moveIcon,
	 * btnShow and serverBQBack look tiles up here by day.
	 */
	private HashMap<Integer, TotalSign> signMap = new HashMap<Integer, TotalSign>();
	private DisplayObjectContainer dayContain = new DisplayObjectContainer();
	/**
	 * The grid that scrolls vertically; dayContain around it carries the clipping mask set in
	 * day().
	 */
	private DisplayObjectContainer dayContainSon = new DisplayObjectContainer();// 天
	/**
	 * Holds the six tier icons, which stay fixed while the day grid scrolls.
	 */
	private DisplayObjectContainer MCContainSon = new DisplayObjectContainer();

	private int top = 0;
	/**
	 * Largest scroll offset of the grid; day() lowers it to 220 when the month has fewer than 31
	 * days.
	 */
	private int down = 330;// 根据实际情况修改
	private boolean _mIsFling = false;
	private float _mSpeedY = 0;
	/**
	 * True once today is signed; it switches btn_qd from sending the sign-in to closing the
	 * window.
	 */
	private boolean isQd = false;

	private ToTalSignWnd() {
		super(UIManager.getInstance().getTopLay(), "ToTalSignWnd",
				UIShowType.NONE, UILayFixType.Custom, true);
		// Inserted at index 0 of the top layer so the background draws beneath everything else on
		// that layer.
		UIManager.getInstance().getTopLay().addActorAt(0, _mBG);
		this.setMaskAlpha(0.01f);
		this.setPosition(5, 15);

		this.getChildByName("btn_qd").addEventListener("TouchDown",
				onTouch);
		this.getChildByName("btn_bq").addEventListener("TouchDown",
				onTouch);
		this.addActor(dayContain);
		dayContain.addActor(dayContainSon);
		this.addActor(MCContainSon);
		// Any touch down stops a running fling, through ICOnTouchDown1.
		this.addEventListener("TouchDown", ICOnTouchDown1);

		_mYueF = Sprite_m.getSprite_m();
		this.addActor(_mYueF);
		_mTotalTimes = SeriesSprite.getObj();
		this.addActor(_mTotalTimes);
		_mBQXH = SeriesSprite.getObj();
		this.addActor(_mBQXH);
		_mTian = Sprite_m.getSprite_m("global/tsrz.png");
		this.addActor(_mTian);
		_mTian.setTouchable(Touchable.disabled);
		_mTian.setPosition(40, 650);
	}

	public void show() {
		super.show();
		_mBG.setTexture("wnd/kk_ds.png");
		_mBG.setVisible(true);
		_mTian.setVisible(false);
		SceneTopInfo.getInstance().isShowReturnBtn(true);
		// The scene's own gestures are detached while this window scrolls; hide() reattaches them.
		SceneChangeWnd.getInstance().removeGestureEventLister();
		addGestureEvent();
		day();
		showData();
		// Runs after day() so the grid exists, then updateItemBtnByY recomputes touchability for
		// the new scroll position.
		qianPosition();
		updateItemBtnByY();
	}

	private void qianPosition() {
		// Opens scrolled to the lower rows from day 25 on: sameDay 26 gives 26/5 = 5, so the
		// offset is down; sameDay 24 gives 4, so the offset is top.
		if (SignMag.getInstance().sameDay / 5 >= 5) {
			dayContainSon.setY(down);
		} else {
			dayContainSon.setY(top);
		}
	}

	/** 显示数据 **/
	private void showData() {
		_mYueF.setTexture("global/ppl_y" + SignMag.getInstance().sameMon
				+ ".png");
		// Two-digit months are moved 24 px left so the wider number stays centred.
		if (SignMag.getInstance().sameMon < 10) {
			_mYueF.setPosition(197, 794);
		} else {
			_mYueF.setPosition(173, 794);
		}
		// 显示总累计次数
		int time = SignMag.getInstance().getTotalTimes();
		int cs = getTimes(time);
		// The bar fills in steps of one fifth per tier, so tier 3 scales it to 0.6.
		float sca = cs / 5f;
		float duration = 0.4f;
		// Totals of 0 to 2 animate the bar faster.
		if ((time / 3) == 0) {
			duration = 0.1f;
		}
		if (sca > 1) {
			sca = 1;
		}
		getChildByName("jdt").setOriginX(0);
		// The bar first snaps to zero width, then grows to its tier. After that a timer reveals
		// the tier icons, calling mCaddAction with 5 minus the timer's current count on each tick.
		getChildByName("jdt").addAction( // 进度条
				Actions.sequence(Actions.scaleTo(0, 1, 0),
						Actions.scaleTo(sca, 1, duration, Interpolation.fade),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								TimerManager.getInstance().addTimer("lqTime",
										new ITimerTaskHandle() {
											@Override
											public void onTimerHandle(
													TaskData data) {
												mCaddAction(5 - data
														.getCurrentCount());
											}
										}, 6, 110); // 根据实际情况
							}
						})));
		showTotalSign(time, cs);
	}

	private void creatSp(int times, boolean visible) {
		// Texture and name use times + 1, while the _mTotalSp key uses times. onTouch reads the
		// tier from the digits of the name, so ContinuWnd receives tiers 1 to 6.
		Sprite_m sp = Sprite_m.getSprite_m("global/ppl_finish" + (times + 1)
				+ ".png");
		MCContainSon.addActor(sp);
		sp.setPosition(times * 78 + 7, 648);
		if (times == 3) {
			sp.setY(650);
		} else if (times == 4) {
			sp.setY(650);
		} else if (times == 5) {
			// The last tier is placed at 5 * 77 + 25 = 410, y 646, instead of the plain 78 px
			// step.
			sp.setPosition(times * 77 + 25, 646);
		}
		_mTotalSp.put("SignLXQDMC" + times, sp);
		sp.setVisible(visible);
		sp.setName("SignLXQDMC" + (times + 1));
		sp.addEventListener("touchUp", onTouch);
	}

	private void playMC(MovieClip mc, int times, int csNow, int id) {
		// Claimable tiers loop frames 26 to 67. The current unclaimable tier plays 1 to 25, and
		// every other tier holds frame 1.
		if (isCan(times, id)) { // 是否位置点，是否能领取的位置点
			mc.goToAndPlay(26, 67);
		} else if (id == csNow) { // 当前进度所在的档位
			mc.goToAndPlay(1, 25);
		} else {
			mc.goToAndPlay(1, 1);
		}
	}

	/** 显示累计奖励图标，已领取的用静态图 **/
	private void showTotalSign(int times, int cs) {
		getChildByName("tip").setVisible(false);
		for (int i = 0; i < 6; i++) {
			// Claimed tiers get a static sprite and unclaimed tiers get an animated clip. Both
			// start hidden until the timer in showData reveals them.
			if (SignMag.getInstance().isContinu(i + 1)) {
				creatSp(i, false);
			} else {
				MovieClip mc = MovieClipManager.getInstance().getMovieClip(
						"SignLXQDMC", true);
				playMC(mc, times, cs, i);
				MCContainSon.addActor(mc);
				mc.setPosition(i * 80 + 50, 683);
				if (i == 0) {
					mc.setX(i * 80 + 55);
				} else if (i == 5) {
					// The last tier clip is enlarged to 1.4; mCaddAction and the touch handler
					// scale back to 1.4 so that size is kept.
					mc.setScale(1.4f);
					mc.setPosition(i * 80 + 65, 690);
				}
				mc.setVisible(false);
				mc.setName("SignLXQDMC" + (i + 1));
				mc.swapMcByName("Icon", Sprite_m.getSprite_m("global/ppl_lp"
						+ (i + 1) + ".png"));
				mc.addEventListener("touchUp", onTouch);
				_mTotalMC.put("SignLXQDMC" + i, mc);
			}
		}
	}

	/** 依次弹出累计奖励图标 **/
	private void mCaddAction(int times) {
		Actor mc;
		// Clips are checked before sprites; an index found in neither map is ignored.
		if (_mTotalMC.containsKey("SignLXQDMC" + times)) {
			mc = _mTotalMC.get("SignLXQDMC" + times);
		} else if (_mTotalSp.containsKey("SignLXQDMC" + times)) {
			mc = _mTotalSp.get("SignLXQDMC" + times);
		} else {
			return;
		}
		mc.setVisible(true);
		// An unclaimed last tier also shows the tip and pulses up to its enlarged 1.4 size. Every
		// other icon pops 0.8 to 1.
		if (times == 5 && !SignMag.getInstance().isContinu(times + 1)) {
			getChildByName("tip").setVisible(true);
			getChildByName("tip").addAction(
					Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f),
							Actions.scaleTo(1, 1, 0.1f)));
			mc.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.1f),
					Actions.scaleTo(1.4f, 1.4f, 0.1f)));
		} else {
			mc.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f),
					Actions.scaleTo(1, 1, 0.1f)));
		}
		if (times == 5) {
			_mTian.setVisible(true);
		}
	}

	/*** 显示总共签到次数的次数--------------------------**/
	private Map<String, MovieClip> _mQDMCMap = new HashMap<>();
	private Map<String, MovieClip> _mTotalMC = new HashMap<>();
	private Map<String, Sprite_m> _mTotalSp = new HashMap<>();
	private MovieClip _mChooseMC;
	/**
	 * Shared touch handler for both buttons, the day tiles, the choose clip and the tier icons;
	 * each branch is picked by the event target.
	 */
	private IEventCallBack<TouchEvent> onTouch = new IEventCallBack<TouchEvent>() {
		@Override
		public void onEventCallBack(TouchEvent e) {
			AudioPlayer.getInstance().playSound("audio/click.mp3");
			if (e.getTarget() == ToTalSignWnd.this.getChildByName("btn_qd")) {
				if (!isQd) {
					// Signs today with the choose clip as the target; moveIcon scrolls it into
					// view first when needed.
					moveIcon(1, _mChooseMC, SignMag.getInstance().sameDay);
				} else {
					hide();
				}
			} else if (e.getTarget() == ToTalSignWnd.this.getChildByName("btn_bq")) {
				// Re-sign goes ahead only when the price is no greater than the diamonds held;
				// otherwise the mall page opens.
				if(_mBQXHNum <= GoodsEnum.getGoodsNum(GoodsEnum.ZUANSHI)) {
					int day = SignMag.getInstance().getReSignDay();
					// getReSignDay() gives the day to re-sign. Its actor comes from signMap, and
					// moveIcon() does nothing when the lookup finds nothing.
					moveIcon(2, signMap.get(day), day);
				} else {
					// Opens the mall on page 1 when there are too few diamonds.
					MallWnd.getInstance().setPage(1,false);
				}
			} else if (e.getTarget() instanceof TotalSign
					|| e.getTarget() == _mChooseMC) {
				bntAction(e.getTarget(), 1);
			} else if (e.getListenerTargetName().indexOf("SignLXQDMC") != -1) {
				// Strips every character except digits and parentheses, so "SignLXQDMC3" becomes
				// 3.
				int times = Integer.parseInt(e.getListenerTargetName()
						.replaceAll("[^(0-9)]", ""));
				ContinuWnd.getInstance().show31Data(times);
				if (times == 6 && !SignMag.getInstance().isContinu(times)) {
					bntAction(e.getTarget(), 1.4f); // 最后一档图标是放大显示的
				} else {
					bntAction(e.getTarget(), 1);
				}
			}
		}
	};

	/**
	 * Maps the total number of sign-ins to a tier from 0 to 5. For example 3 gives 0, 6 gives 2,
	 * 12 gives 3 and 29 gives 5.
	 */
	public int getTimes(int times) {
		int t = 0;
		if (times <= 3) {
			t = 0;
		} else if (times <= 5) {
			t = 1; // 根据实际情况
		} else if (times <= 7) {
			t = 2;
		} else if (times <= 12) {
			t = 3;
		} else if (times <= 28) {
			t = 4;
		} else {
			t = 5;
		}
		return t;
	}

	/*** 是否可以领取累计奖励--------------------------**/
	public boolean isCan(int times, int cs) {// 判断必须 从低到高
		// Tier cs can be claimed once the total reaches its threshold; the last tier needs the
		// total to equal the month's day count. With a total of 5, tiers 0 and 1 qualify. Whether
		// a tier was already claimed is not checked here; showTotalSign only asks about unclaimed
		// tiers.
		if ((cs == 0 && times >= 3 ) // 根据实际情况
				|| (cs == 1 && times >= 5)
				|| (cs == 2 && times >= 7)
				|| (cs == 3 && times >= 12)
				|| (cs == 4 && times >= 28)
				|| (cs == 5 && times == SignMag.getInstance().getDay())) {
			return true;
		}
		return false;
	}

	/*** 手势，拖动--------------------------**/
	public void addGestureEvent() {
		this.addEventListener("GestureEventPan", ICOnPan);
		this.addEventListener("GestureEventFling", OnGestureFling);
		this.addEventListener("GestureEventPanStop", ICOnPanStop);
	}

	public void removeGestureEvent() {
		this.removeEventListener("GestureEventPan", ICOnPan);
		this.removeEventListener("GestureEventFling", OnGestureFling);
		this.removeEventListener("GestureEventPanStop", ICOnPanStop);
	}

	/*** 每天--------------------------**/
	private boolean isPan = false;
	private IEventCallBack<GestureEventPan> ICOnPan = new IEventCallBack<GestureEventPan>() {
		@Override
		public void onEventCallBack(GestureEventPan e) {
			UtilMath.Vector2Tem.set(e.getX(), e.getY());
			// The new offset subtracts the drag delta, so the grid follows the finger.
			float newY = dayContainSon.getY() - e.getDeltaY();
			screenToLocalCoordinates(UtilMath.Vector2Tem);
			// Pans only when the touch, in window coordinates, is inside the visible band of the
			// grid (y 190 to 630).
			if (UtilMath.Vector2Tem.y > 190 && UtilMath.Vector2Tem.y < 630) {
				// Once the grid has overshot either bound by more than 10 px, further drags are
				// ignored until pan stop clamps it back.
				if (dayContainSon.getY() < top - 10
						|| dayContainSon.getY() > down + 10) {
					return;
				}
				dayContainSon.setY(newY);
				isPan = true;
			}
			// The pan is consumed even outside the band, so it never reaches parents.
			e.stopPropagation();
		}
	};

	private IEventCallBack<GestureEventPanStop> ICOnPanStop = new IEventCallBack<GestureEventPanStop>() {
		@Override
		public void onEventCallBack(GestureEventPanStop e) {
			// Snaps back into range on release; inside the range it only refreshes which tiles are
			// touchable.
			if (dayContainSon.getY() < top) {
				dayContainSon.setY(top);
			} else if (dayContainSon.getY() > down) {
				dayContainSon.setY(down);
			} else {
				updateItemBtnByY();
			}
		}
	};

	private IEventCallBack<GestureEventFling> OnGestureFling = new IEventCallBack<GestureEventFling>() {
		@Override
		public void onEventCallBack(GestureEventFling e) {
			// A fling counts only right after a pan inside the grid band. Its velocity is scaled
			// by 1/50 into pixels per update() step.
			if (isPan) {
				isPan = false;
				if (dayContainSon.getY() < top) {
					dayContainSon.setY(top);
				} else if (dayContainSon.getY() > down) {
					dayContainSon.setY(down);
				} else {
					_mIsFling = true;
					_mSpeedY = e.getVelocityY() * (1 / 50f);
				}
			}
		}
	};

	/***------------------------------------------------**/

	private IEventCallBack<TouchEvent> ICOnTouchDown1 = new IEventCallBack<TouchEvent>() {
		public void onEventCallBack(TouchEvent e) {
			_mSpeedY = 0;
			_mIsFling = false;
		}
	};

	private void day() {
		// Clips the grid to a 540 x 438 window starting at y 186.
		dayContain.setMask(0, 186, 540, 438);
		int id = 1;
		// Number of days in the month.
		int dayAll = SignMag.getInstance().getDay();
		if (dayAll < 31) {
			down = 220;
		}
		// Row count: 7 rows when the month has more than 30 days, otherwise enough rows of five
		// for every day (6 for 28 to 30). Slots with no SignData are skipped and id only advances
		// on a hit, so ids stay contiguous.
		int heng = dayAll > 30 ? 7 : ((dayAll + 4) / 5);
		for (int i = 0; i < heng; i++) {
			for (int j = 0; j < 5; j++) {
				SignData signdata = SignMag.getInstance().getSignData(id);
				if (signdata != null) {
					TotalSign sign = TotalSign.getTotalSign();
					sign.showData(signdata);
					dayContainSon.addActorAt(0, sign);
					// Row 0 sits at y 528 and each further row is 110 px lower, so rows 5 and 6
					// start below the mask until the grid scrolls up. Index 0 keeps tiles under
					// the choose and claim clips added later.
					sign.setPosition(j * 96 + 25, 528 - i * 110);
					sign.setOrigin(sign.getWidth() * 0.5f, sign.getHeight() * 0.5f);
					signMap.put(id, sign);
					sign.addEventListener("touchUp", onTouch);
					sign.setName(String.valueOf(id));
					// Only today and earlier days get a state; later days keep their default look.
					setSignState(sign, id);
					id++;
				}
			}
		}
		freshBQ();
		updateItemBtnByY();
	}

	private Sprite_m _mBG = Sprite_m.getSprite_m();
	
	private Sprite_m _mTian;

	private Sprite_m _mYueF;
	private SeriesSprite _mTotalTimes;
	private SeriesSprite _mBQXH;
	private int _mBQXHNum;

	private void freshBQ() {
		// The total is centred on x 132 using the width measured after setDisplay.
		_mTotalTimes.setDisplay(GameUtils.getAssetUrl(47,
				SignMag.getInstance().getTotalTimes()));
		_mTotalTimes.setPosition(132 - _mTotalTimes.getWidth() * 0.5f, 737);
		// The re-sign price must parse as an integer, or Integer.parseInt throws
		// NumberFormatException.
		_mBQXHNum = Integer.parseInt(SignMag.getInstance().getSignPriceData().price);
		_mBQXH.setDisplay(GameUtils.getAssetUrl(47, _mBQXHNum));
		_mBQXH.setPosition(441 - _mBQXH.getWidth() * 0.5f, 81);
		// The re-sign button is active only when a day to re-sign exists (a value above 0);
		// otherwise it is grayed and untouchable.
		if (SignMag.getInstance().getReSignDay() > 0) {
			this.getChildByName("btn_bq").setTouchable(Touchable.enabled);
			this.getChildByName("btn_bq").setShader(null);
		} else {
			this.getChildByName("btn_bq").setTouchable(Touchable.disabled);
			this.getChildByName("btn_bq").setShader(UtilRes.shaderGray);
		}
	}

	private void addJDT() {
		int cs = getTimes(SignMag.getInstance().getTotalTimes());
		float sca = cs / 5f;
		if (sca > 1) {
			sca = 1;
		}
		getChildByName("jdt").addAction( // 进度条
				Actions.sequence(Actions.scaleTo(sca, 1, 0.2f,  Interpolation.fade)));
	}

	/*** show 设置 每天的签到状态-离今天之前的天数--------------------------**/
	private void setSignState(TotalSign sign, int day) {
		if (day < SignMag.getInstance().sameDay) { // 今日之前的天数
			if (SignMag.getInstance().isReceive(day)) { // // 领取状态
				sign.HasSign();
			} else { // 未领取
				sign.noSign();
			}
		} else if (day == SignMag.getInstance().sameDay) { // 今天
			// Today already signed shows its tile and turns btn_qd into the close button.
			// Unsigned, the tile is hidden and wrapped in the choose clip instead.
			if (SignMag.getInstance().isReceive(day)) {
				isQd = true;
				sign.setVisible(true);
				sign.HasSign();
				this.getChildByName("btn_qd")
						.setTexture("wnd/ppl_gban.png");
			} else {
				isQd = false;
				sign.setVisible(false);
				choose(sign);
				this.getChildByName("btn_qd")
						.setTexture("wnd/ppl_qdan.png");
			}
		}
	}

	/*** 选择--------------------------**/
	private void choose(TotalSign sign) {
		_mChooseMC = MovieClipManager.getInstance().getMovieClip("SignMC",
				true);
		// The clip is offset by (49, 41) from the tile's corner, and the tile is swapped into the
		// clip's "icon" part.
		_mChooseMC.setPosition(sign.getX() + 49, sign.getY() + 41);
		_mChooseMC.swapMcByName("icon", sign);
		dayContainSon.addActor(_mChooseMC);
		_mChooseMC.addEventListener("touchUp", onTouch);
	}

	/**** 更新 按钮**/
	private void updateItemBtnByY() {
		Vector2 temp = Pools.obtain(Vector2.class);
		for (TotalSign sign : signMap.values()) {
			temp.set(sign.getX(), sign.getY());
			// Tiles whose stage y falls between 120 and 610 are touchable; tiles outside that band
			// are disabled so hidden tiles cannot be tapped through the mask.
			dayContainSon.localToStageCoordinates(temp);
			if (temp.y > 120 && temp.y < 610) {
				sign.setTouchable(Touchable.enabled);
			} else {
				sign.setTouchable(Touchable.disabled);
			}
		}
		if (_mChooseMC != null) {
			temp.set(_mChooseMC.getX(), _mChooseMC.getY());
			dayContainSon.localToStageCoordinates(temp);
			if (temp.y > 120 && temp.y < 610) {
				_mChooseMC.setTouchable(Touchable.enabled);
			} else {
				_mChooseMC.setTouchable(Touchable.disabled);
			}
		}
		// The pooled vector must be returned once all actors have been checked.
		Pools.free(temp);
	}

	private boolean isHere(Actor actor) {
		boolean found = false;
		if (actor != null) {
			Vector2 temp = Pools.obtain(Vector2.class);
			temp.set(actor.getX(), actor.getY());
			dayContainSon.localToStageCoordinates(temp);
			// Uses a narrower band (220 to 580) than updateItemBtnByY, so a tile counts as in view
			// only when well inside the mask.
			if (temp.y > 220 && temp.y < 580) {
				found = true;
			}
			Pools.free(temp);
		}
		return found;
	}

	public void hide() {
		super.hide();
		if (ContinuWnd.getInstance().getParent() != null) {
			ContinuWnd.getInstance().hide();
		}
		_mBG.setVisible(false);
		SceneTopInfo.getInstance().isShowReturnBtn(false);
		SceneChangeWnd.getInstance().addGestureEventLister();
		removeGestureEvent();
		// Tiles are made visible again before pooling, so a reused tile never starts hidden.
		for (TotalSign obj : signMap.values()) {
			obj.setVisible(true);
			obj.del();
			ObjPool.getInstance().addPool(obj);
		}
		signMap.clear();
		delMc(_mChooseMC);
		for (MovieClip mc : _mQDMCMap.values()) {
			delMc(mc);
		}
		for (MovieClip mc : _mTotalMC.values()) {
			delMc(mc);
		}
		for (Sprite_m mc : _mTotalSp.values()) {
			mc.remove();
			ObjPool.getInstance().addPool(mc);
		}
		_mQDMCMap.clear();
		_mTotalSp.clear();
		_mTotalMC.clear();
		// Cancels the reveal timer so pending ticks don't run against the cleared maps.
		TimerManager.getInstance().removeTime("lqTime");
	}

	// 运动到
	private void moveIcon(final int type, Actor actor, final int day) {
		if (actor != null) {
			if (isHere(actor)) {
				send( type);
			} else {
				// Days after 15 scroll the grid to down and earlier days to top. For example, day
				// 20 moves it to down. The request is sent only after the scroll ends and
				// touchability is refreshed.
				int move = day > 15 ? down : 0;
				dayContainSon.addAction(Actions.sequence(Actions.moveTo(0, move, 0.2f),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								updateItemBtnByY();
								send(type);
							}
						})));
			}
		}
	}

	private void send(int type) {
		// Type 1 requests today's sign-in and type 2 a re-sign; other values send nothing.
		if(type == 1) {
			ProSender.getInstance().requestSignYes();
		} else if(type == 2) {
			ProSender.getInstance().requestReSignYes();
		}
	}

	public void serverBack(int day) {
		// Records the day as received before btnShow and freshBQ read the new state.
		SignMag.getInstance().saveReceive(day, 1);
		btnShow(day);
		freshBQ();
	}

	public void serverBQBack(int day) {
		TotalSign sign = signMap.get(day);
		sign.playBQ();
		playBQMC(day, sign);
		freshBQ();
		// The bar moves to the tier of the new total.
		addJDT();
		int time = SignMag.getInstance().getTotalTimes();
		for (int i = 0; i < 6; i++) {
			if (_mTotalMC.containsKey("SignLXQDMC" + i)) {
				// Replays the tier clips with the new total of sign-ins, so claimable tiers switch
				// to the looping claim animation.
				playMC(_mTotalMC.get("SignLXQDMC" + i), time, getTimes(time), i);
			}
		}
	}

	public void serverLXBack(int Times) {
		ContinuWnd.getInstance().hide();
		SignMag.getInstance().saveContinu(Times, 1);
		// Times is 1-based while map keys are 0-based. The clip for the claimed tier is replaced
		// by a visible static sprite.
		delMc(_mTotalMC.get("SignLXQDMC" + (Times - 1)));
		creatSp(Times - 1, true);
	}

	/** 已经签到后替换图标 **/
	private void btnShow(int day) {
		delMc(_mChooseMC);
		TotalSign sign = signMap.get(day);
		sign.setVisible(true);
		sign.HasSign();
		sign.setQDIcon();
		isQd = true;
		dayContainSon.addActorAt(0, sign);
		// Rebuilds the tile's grid slot from its day, five per row. Day 10 gives row 1, column 5,
		// so x = 4 * 96 + 25 = 409 and y = 528 - 110 = 418. Day 7 gives row 1, column 2, so x =
		// 121.
		int i = day % 5 == 0 ? (day / 5 - 1) : (day / 5);
		sign.setPosition(((day % 5 == 0 ? 5 : day % 5) - 1) * 96 + 25, 528 - i * 110);
		MovieClip mc = MovieClipManager.getInstance().getMovieClip(
				"SignBtnMC", false, onPlayCallBack);
		this.addActor(mc);
		mc.setPosition(140, 38);
		playBQMC(day, sign);
	}

	private void playBQMC(int day, TotalSign sign) {
		MovieClip lqMC = MovieClipManager.getInstance().getMovieClip(
				"SignLQBtnMC", false);
		// Kept after playing and stored in _mQDMCMap so hide() can release it.
		lqMC.setIsAutoClean(false);
		dayContainSon.addActor(lqMC);
		lqMC.setPosition(sign.getX() + 35, sign.getY() + 78);
		_mQDMCMap.put("qd" + day, lqMC);
	}

	private IEventCallBack<Event> onPlayCallBack = new IEventCallBack<Event>() {
		@Override
		public void onEventCallBack(Event e) {
			ToTalSignWnd.this.getChildByName("btn_qd")
					.setTexture("wnd/ppl_gban.png");
		}
	};

	/**
	 * Press bounce: shrinks by 0.2, then returns to sc. For example, 1.4 goes to 1.2 and back to
	 * 1.4.
	 */
	private void bntAction(Object object, float sc) {
		((Actor) object).addAction(Actions.sequence(Actions.scaleTo(sc - 0.2f, sc - 0.2f, 0.1f),
				Actions.scaleTo(sc, sc, 0.1f)));
	}

	public void update(int deltaTime) {
		if (_mIsFling) {
			if (dayContainSon.getY() < top) {
				dayContainSon.setY(top);
				_mIsFling = false;
			} else if (dayContainSon.getY() > down) {
				dayContainSon.setY(down);
				_mIsFling = false;
			} else {
				// Fling speed decays by 7% per call. A velocity of 500 gives speed 10, so the
				// first step moves 9.3 px. The fling ends when the speed falls to 1 or less, or
				// the grid hits a bound.
				_mSpeedY *= 0.93f;
				dayContainSon.setY(dayContainSon.getY() - _mSpeedY);
				updateItemBtnByY();
				_mIsFling = Math.abs(_mSpeedY) > 1.0f;
			}
		}
	}
}
