/*
 * Runs a nine-box lottery window where the player spends keys to open boxes and the server decides
 * each prize; when keys run out, a diamond purchase button or a next button appears. onShow builds
 * the nine box clips and requests the draw list, and callBack stores the returned prize ids. On
 * first load a preview of nine prizes plays, then hides behind a shuffle animation, after which
 * the boxes appear and one box is shaken on a repeating timer. A box touch sends a draw request,
 * and drawServerBack marks that box opened and flies a key sprite to it, after which clickAward
 * plays the open animation and hands the prize to PropOutput. Delayed steps run as named tasks on
 * one shared timer handler, and hide removes those tasks and releases the clips.
 */
package com.Velnenor.phoneGame.UI.cj;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.GoodsEnum;
import com.Velnenor.phoneGame.UI.PagLadingWnd;
import com.Velnenor.phoneGame.UI.guide.GuideData;
import com.Velnenor.phoneGame.UI.guide.GuideWnd;
import com.Velnenor.phoneGame.UI.mall.GetTextTip;
import com.Velnenor.phoneGame.UI.mall.MallWnd;
import com.Velnenor.phoneGame.UI.xuanGuan.SceneTopInfo;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.AwardFixeData;
import com.Velnenor.phoneGame.data.AwardFixedMag;
import com.Velnenor.phoneGame.data.CoinData;
import com.Velnenor.phoneGame.data.CoinMag;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.PropTipData;
import com.Velnenor.phoneGame.data.PropTipDataMgr;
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
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 抽奖宝箱界面
 */
public class ChoujiangBox extends UIWnd {
	/**
	 * Created on the first getInstance call and reused after that, so field state carries over
	 * between show and hide.
	 */
	private static ChoujiangBox _mInstance;

	/**
	 * 剩余可开宝箱数
	 */
	private int mBXOpenNum = 9;
	/**
	 * takeUnLockRole removes and returns the value stored under the smallest key.
	 */
	private Map<Integer, Integer> _mUnLockRoleMap = new HashMap<Integer, Integer>();

	/**
	 * 抽中为钥匙标记
	 */
	public static boolean isKey = false;
	/**
	 * Reset to false in show; popNextBnt sets it when the next button was already visible or
	 * maxScene is at least 10.
	 */
	public static boolean isTurnBnt = false;

	/**
	 * 当前开启的宝箱编号
	 */
	private int _mOpenBoxId = 0;
	/**
	 * Key count captured just before a draw is sent; while isKey is set, refreshText shows
	 * lastKeyNum - 1, so 3 keys at the click display as 2.
	 */
	private int lastKeyNum = 0;
	/**
	 * One-based index of the next draw, reset in show and advanced after each server reply in
	 * drawServerBack; during the guide it is sent as the fixed-award draw number.
	 */
	private int drawIndex = 1;
	/**
	 * Prize ids from the server; showData and refreshAward each pop nine ids from the end, so the
	 * list must hold at least nine ids before either one runs.
	 */
	private List<Integer> iconList = new ArrayList<Integer>();
	/**
	 * Set by fryProIcon; FryOverFresh reads it to choose between closing the window and refreshing
	 * the prizes.
	 */
	boolean pendingPop = false;
	/**
	 * Indices of boxes that may be shaken, rebuilt on each "random" tick.
	 */
	private List<Integer> inList = new ArrayList<Integer>();

	/**
	 * One handler for every named timer task, dispatched on the task name.
	 */
	private ITimerTaskHandle timerHandle = new ITimerTaskHandle() {
		@Override
		public void onTimerHandle(TaskData data) {
			if (data.getName().equals("randMC")) {
				// Builds the nine prize previews that start the opening sequence.
				showData();
			} else if (data.getName().equals("refreshTimer")) {
				ChoujiangBox.this.setTouchable(Touchable.enabled);
			} else if (data.getName().equals("Timer")) {
				// Refreshes the prizes before marking every box closed again.
				ChoujiangBox.this.refreshAward();
				ChoujiangBox.this.refreshOpenBox();
			} else if (data.getName().equals("lashTimer")) {
				ChoujiangBox.this.refreshText();
			} else if (data.getName().equals("CloseTime")) {
				PagLadingWnd.getInstance().showWnd(3, 1);
			} else if (data.getName().equals("random")) {
				// Fires every 2700 ms once the shuffle has ended.
				shakeBox();
			}

		}
	};

	/**
	 * Groups the diamond frame, icon and price, and is visible only while the player has no keys.
	 */
	private DisplayObjectContainer _mConGold = new DisplayObjectContainer();

	/**
	 * 购买按钮
	 */
	private Sprite_m _mBtnBuy;
	/**
	 * 钻石图标
	 */
	private Sprite_m _mGoldIcon;

	/**
	 * 钻石数量
	 */
	private SeriesSprite _mGoldNum;

	/**
	 * 钻石框
	 */
	private Sprite_m _mGoldBG;

	/**
	 * Created in each show call and released in hide.
	 */
	private MovieClip _bntNextMC;

	/**
	 * 钥匙底
	 */
	private Sprite_m _mKeyBG;

	/**
	 * 钥匙数量
	 */
	private SeriesSprite _mYaoShi;
	/**
	 * 钥匙父级
	 */
	private DisplayObjectContainer _mYSContain;
	/**
	 * Holds the diamond group and the buy button; a touch with no keys left pulses this whole
	 * container.
	 */
	private DisplayObjectContainer _mConYSZS = new DisplayObjectContainer();
	/**
	 * Holds the box clips, the previews (added at index 0 so they sit behind the boxes) and the
	 * shuffle clip.
	 */
	private DisplayObjectContainer _mConBoxMC = new DisplayObjectContainer();
	/**
	 * Hidden when built; touching it opens BoxShow.
	 */
	private Sprite_m btnBoxDisplay;
	/**
	 * The single shake clip; shakeBox deletes the previous clip before creating a new one.
	 */
	private MovieClip _mBoxShakeMc;
	/**
	 * 抽奖花费钻石数
	 */
	private int drawCost = 10;

	public static ChoujiangBox getInstance() {
		if (null == _mInstance) {
			_mInstance = new ChoujiangBox();
		}
		return _mInstance;
	}

	/**
	 * The two groups are added first so that every later actor draws above them; the clip maps are
	 * created last, and initData and hide depend on them being non-null.
	 */
	public ChoujiangBox() {
		super(UIManager.getInstance().getTopLay(), "RewardWnd",
				UIShowType.NONE, UILayFixType.Custom, false);
		this.setPosition(-3, -44);

		addActor(group);
		addActor(group1);
		addActor(_mConYSZS);
		_mConYSZS.addActor(_mConGold);
		_mBtnBuy = Sprite_m.getSprite_m("wnd/bx_gmai.png");
		_mBtnBuy.addEventListener("TouchDown", OnClick);
		_mBtnBuy.setPosition(187, 790 - 1);
		_mConYSZS.addActor(_mBtnBuy);
		// Loops 9999 times: an elastic grow of 0.1 over 2 s, then a snap back to scale 1 in 0.2 s.
		_mBtnBuy.addAction(Actions.repeat(9999, Actions.sequence(Actions
				.scaleBy(0.1f, 0.1f, 2f, Interpolation.elastic), Actions
				.scaleTo(1, 1, 0.2f))));

		_mGoldIcon = Sprite_m.getSprite_m("wnd/sc_zsxiao.png");
		_mGoldIcon.setPosition(48 + 2, -1 + 0);

		_mGoldNum = SeriesSprite.getObj();
		_mGoldBG = Sprite_m.getSprite_m("wnd/zddi.png");
		_mGoldBG.setPosition(8, -10);
		_mGoldBG.setScaleX(0.7f);
		_mGoldBG.setScaleY(0.9f);
		_mConGold.addActor(_mGoldBG);
		_mConGold.addActor(_mGoldIcon);
		_mConGold.addActor(_mGoldNum);

		// Container for the key counter and its background.
		_mYSContain = new DisplayObjectContainer();
		addActor(_mYSContain);
		_mYSContain.setPosition(185, 768 - 24);
		_mKeyBG = Sprite_m.getSprite_m("wnd/bx_shul.png");
		_mKeyBG.setPosition(0, 20);
		_mYSContain.addActor(_mKeyBG);
		_mYaoShi = SeriesSprite.getObj();
		_mYSContain.addActor(_mYaoShi);

		btnBoxDisplay = Sprite_m.getSprite_m("global/bt_baowuzhanshi.png");
		btnBoxDisplay.setPosition(30, 70);
		addActor(btnBoxDisplay);
		btnBoxDisplay.setVisible(false);
		btnBoxDisplay.addEventListener("TouchDown", OnClick);
		addActor(_mConBoxMC);
		_mMcBoxList = new HashMap<String, MovieClip>();
		_mMcBoxShowList = new HashMap<String, MovieClip>();

	}

	/**
	 * Builds the box clips only when the map is empty, which is true on first use and after hide
	 * clears it. Box i sits in column i % 3 and row i / 3, so box 4 lands at x = 121 + 150 = 271,
	 * y = 558 - 146 = 412. Frame 13 looped is the closed state that clickAward checks before
	 * opening a box.
	 */
	private void initData() {
		if (_mMcBoxList.size() == 0) {
			for (int i = 0; i < 9; i++) {
				MovieClip mc = MovieClipManager.getInstance().getMovieClip(
						"BoxMc", false);
				mc.setPosition(121 + ((i % 3)) * 150, 558 - ((i / 3) * 146));
				mc.goToAndPlay(13, 13, true);
				mc.setIsAutoClean(false);
				// The touch handler recovers the box index from this name by stripping everything
				// except digits.
				mc.setName("boxId_" + i);
				_mConBoxMC.addActor(mc);
				mc.setTouchable(Touchable.enabled);
				mc.addEventListener("TouchDown", onTouChDown);
				_mMcBoxList.put(mc.getName(), mc);
				// Stays hidden until the shuffle clip finishes.
				mc.setVisible(false);
			}
		}
	}

	/**
	 * Creates nine new preview clips each time it runs, each placed 59 units above its box, and
	 * fills them from the end of iconList, so preview 0 gets the last id. The previews report to
	 * ICOnBoxMCEvent, which moves the sequence on when they end.
	 */
	private void showData() {
		for (int i = 0; i < 9; i++) {
			MovieClip mc = MovieClipManager.getInstance().getMovieClip(
					"boxShowMC", false, ICOnBoxMCEvent);
			mc.setPosition(121 + ((i % 3)) * 150, 617 - ((i / 3) * 146));
			mc.setIsAutoClean(false);
			mc.setName("boxShowMC" + i);
			int id = iconList.remove(iconList.size() - 1);
			PropTipData data = PropTipDataMgr.getInstance().getPropTip(id);
			mc.swapMcByName("Icon", Sprite_m.getSprite_m(GuanDataMgr
					.getInstance().getGoodsIcon(id)));
			mc.swapMcByName("IconBG",
					Sprite_m.getSprite_m("wnd/ppl_q" + data.mQuality + ".png"));
			// Index 0 keeps the preview behind the box clips in the same container.
			this._mConBoxMC.addActorAt(0,mc);

			// The "show" + i keys are how the event handler and refreshAward find each preview.
			_mMcBoxShowList.put(("show" + i), mc);
			mc.setName("boxShowMC" + i);
		}
	}

	/**
	 * Shared by the preview clips and the shuffle clip. Only preview 1 is checked, so the sound
	 * and the next step run once instead of nine times.
	 */
	private IEventCallBack<Event> ICOnBoxMCEvent = new IEventCallBack<Event>() {

		@Override
		public void onEventCallBack(Event e) {
			if (e.getType().equals("MC_PlayingEvent")) {
				if (e.getData().equals("audio")) {
					if (ChoujiangBox.this._mMcBoxShowList.containsKey("show1")
							&& ChoujiangBox.this._mMcBoxShowList.get("show1") == e
									.getTarget()) {
						AudioPlayer.getInstance().playSound(
								"audio/ChouJiang_Show.mp3");
					}
				}
			} else if (e.getType().equals("MC_Played")) {
				// When preview 1 finishes (the nine play together), every preview is hidden and
				// the shuffle animation starts; when the shuffle ends the boxes appear and a box is
				// shaken every 2700 ms.
				if (e.getTarget() == _mMcBoxShowList.get("show1")) {
					// When preview 1 ends, all previews are hidden and the shuffle clip starts.
					for (MovieClip mc : _mMcBoxShowList.values()) {
						mc.setVisible(false);
					}
					AudioPlayer.getInstance()
							.playSound("audio/ChouJiang_Rand.mp3");
					// Once the shuffle clip ends, the boxes are shown and the shake timer starts.
					randMC();
				} else if (e.getTarget() == randomUpsetMC) {
					AudioPlayer.getInstance().StopSound(
							"audio/ChouJiang_Rand.mp3");
					delMc(randomUpsetMC);
					for (MovieClip mc : _mMcBoxList.values()) {
						mc.setVisible(true);
					}
					TimerManager.getInstance().addTimer("random", timerHandle, 99999,
							2700);
				}
			}
		}
	};

	Group group = new Group();
	Group group1 = new Group();
	MovieClip randomUpsetMC;

	/**
	 * A box qualifies for shaking only when it is still marked closed in isOpen and is still
	 * touchable; clickAward disables a box once it opens. If no box qualifies, nothing happens.
	 */
	private void shakeBox() {
		inList.clear();
		/**
		 * 验证可抖动宝箱
		 */
		for (Map.Entry<Integer, Integer> entry : isOpen.entrySet()) {
			if (entry.getValue() == 1) {
				if (_mMcBoxList.get("boxId_" + entry.getKey()).isTouchable())
					inList.add(entry.getKey());
			}
		}
		if (inList.size() > 0) {
			// Picks a uniform index in 0..inList.size()-1.
			int r = (int) ((inList.size()) * Math.random());
			int key = inList.get(r);
			MovieClip mc = _mMcBoxList.get("boxId_" + key);
			if (_mBoxShakeMc != null) {
				delMc(_mBoxShakeMc);
			}
			_mBoxShakeMc = MovieClipManager.getInstance().getMovieClip(
					"BoxShakeMc", false);
			_mBoxShakeMc.setIsAutoClean(false);
			// Offsets the shake clip so it covers the box clip it copies.
			_mBoxShakeMc.setPosition(mc.getX() - 0.3f, mc.getY() + 59.1f);
			this.addActor(_mBoxShakeMc);
		}

	}

	/**
	 * Deletes any earlier shuffle clip so repeated runs do not stack clips.
	 */
	private void randMC() {
		delMc(randomUpsetMC);
		randomUpsetMC = MovieClipManager.getInstance().getMovieClip(
				"RandomUpsetMC", false, ICOnBoxMCEvent);
		randomUpsetMC.setPosition(270, 473);
		randomUpsetMC.setIsAutoClean(false);
		_mConBoxMC.addActor(randomUpsetMC);
		randomUpsetMC.setName("RandomUpsetMC");
	}

	/**
	 * Handles a touch on any box clip; the box name carries the box index.
	 */
	private IEventCallBack<TouchEvent> onTouChDown = new IEventCallBack<TouchEvent>() {

		@Override
		public void onEventCallBack(TouchEvent data) {
			// Any box touch cancels the current shake.
			delMc(_mBoxShakeMc);
			if (GoodsEnum.getGoodsNum(GoodsEnum.YaoShi) > 0) {
				AudioPlayer.getInstance().playSound("audio/click.mp3");
				// For "boxId_4" the regex strips every character except digits and parentheses,
				// which leaves "4".
				int boxId = Integer.parseInt(data.getListenerTargetName()
						.replaceAll("[^(0-9)]", ""));
				bntAction(data.getTarget());
				ChoujiangBox.this._mOpenBoxId = boxId;
				delInList(boxId);
				// A box already marked opened (0) sends nothing, though the click sound and the
				// bounce still play.
				if (ChoujiangBox.this.isOpen.get(ChoujiangBox.this._mOpenBoxId) != 0) {
					lastKeyNum = GoodsEnum.getGoodsNum(GoodsEnum.YaoShi);
					GameValue.isRefreshPro = false;
					// The draw number is sent for the first three draws of the GQ2First guide, or
					// while a fixed award for this draw is unfinished; otherwise 0 asks for a
					// normal draw. The scene sent is maxScene - 1.
					if (GameValue.isGuide && GameValue.isGQ2First
							&& drawIndex < 4) {
						ProSender.getInstance().sendLuckDraw(
								GameValue.maxScene - 1, drawIndex);
					} else if (GameValue.isGuide
							&& isFixed(GameValue.maxScene - 1, drawIndex) > 0) {
						ProSender.getInstance().sendLuckDraw(
								GameValue.maxScene - 1, drawIndex);
					} else {
						ProSender.getInstance().sendLuckDraw(
								GameValue.maxScene - 1, 0);
					}
					// On the last closed box, shaking stops before the reply arrives.
					if (mBXOpenNum - 1 == 0) {
						TimerManager.getInstance().removeTime("random");
					}
				}
			} else {
				// With no keys, the touch only plays a refusal sound and pulses the purchase area.
				AudioPlayer.getInstance().playSound(
						"audio/ChouJiang_NotEnough.mp3");
				bntAction(data.getTarget());
				_mConYSZS.setOrigin(250, 760);
				_mConYSZS.addAction(Actions.sequence(Actions.scaleTo(1.15f,
						1.15f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
			}

		}
	};

	PropTipData tipData = null;

	/**
	 * Shared by the buy button, the display button and the next button.
	 */
	private IEventCallBack<TouchEvent> OnClick = new IEventCallBack<TouchEvent>() {

		@Override
		public void onEventCallBack(TouchEvent e) {
			if (e.getTarget() == _mBtnBuy) {
				// Buys one key when the diamonds cover drawCost; otherwise the mall opens on page
				// 1.
				if (GoodsEnum.getGoodsNum(GoodsEnum.ZUANSHI) >= drawCost) {
					GameValue.isRefreshPro = false;
					ProSender.getInstance().sendMallBuy(101, 1);// 钥匙ID固定101
				} else {
					MallWnd.getInstance().setPage(1, false);
				}

			} else if (e.getTarget() == btnBoxDisplay) {
				bntAction(btnBoxDisplay);
				BoxShow.getInstance().show();
			} else if (e.getTarget() == _bntNextMC) {
				AudioPlayer.getInstance().playSound("audio/click.mp3");
				// The guide step and the close request run only after the bounce animation has
				// finished.
				_bntNextMC.addAction(Actions.sequence(
						Actions.scaleTo(0.8f, 0.8f, 0.1f),
						Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {

							@Override
							public void run() {
								if (GameValue.isGuide
										&& (GameValue.isGQ2First || (GuanDataMgr.getInstance().mCurrGuanId == 1 && GameValue.maxScene == 2))) {
									GuideWnd.getInstance().outCJ();
								}
								// Passing true sets pendingPop, so FryOverFresh later schedules
								// the window close instead of a refresh.
								fryProIcon(true);
							}
						})));
			}

		}
	};

	/**
	 * 宝箱 精灵
	 */
	private HashMap<String, MovieClip> _mMcBoxList;

	/**
	 * 奖励 精灵
	 */
	private HashMap<String, MovieClip> _mMcBoxShowList;

	/**
	 * 宝箱开启
	 */
	private Map<Integer, Integer> isOpen = new HashMap<Integer, Integer>();
	/**
	 * Indices of unopened boxes: show adds one index per box clip currently in the map, FlyKey
	 * drops each opened box, and hide empties the list. If the map is empty when show runs,
	 * nothing is added.
	 */
	private ArrayList<Integer> arrRandom = new ArrayList<Integer>();

	@Override
	public void show() {
		super.show();
		isTurnBnt = false;
		for (int j = 0; j < _mMcBoxList.size(); j++) {
			arrRandom.add(j);
		}
		this._bntNextMC = MovieClipManager.getInstance().getMovieClip(
				"BntCJNextMC");
		this._bntNextMC.setPosition(423, 105);
		this.addActor(_bntNextMC);
		_bntNextMC.addEventListener("TouchDown", OnClick);
		_bntNextMC.setVisible(false);
		drawIndex = 1;
		canTuch();
	}

	/**
	 * The back button is shown when no keys remain and hidden when keys remain in isCJ mode;
	 * otherwise it is left as it was.
	 */
	@Override
	protected void onShow() {

		super.onShow();
		AudioPlayer.getInstance().playSound("audio/dialog.mp3");
		if (GoodsEnum.getGoodsNum(GoodsEnum.YaoShi) <= 0) {
			this.isShowBackBtn(true);
		} else if (GameValue.isCJ) {
			this.isShowBackBtn(false);
		}
		mBXOpenNum = 9;
		isFresh = false;
		int[] price = CoinMag.getInstance().getItemPrice(GoodsEnum.YaoShi);
		// The default of 10 stays in place when no price is found; otherwise the second price
		// entry becomes the cost.
		if (price != null)
			drawCost = price[1];
		initData();
		ProSender.getInstance()
				.sendDrawList(GameValue.maxScene - 1, isFirst());
		// Makes the next callBack take the first-load path that starts the preview.
		isfirst = true;
		refreshText();
		refreshOpenBox();
		SceneTopInfo.getInstance().OnClickReturnBtn(true);
	}

	/**
	 * 引导中或仍有未完成的固定奖励时返回1，否则返回0
	 */
	private int isFirst() {
		if (GameValue.isGuide && GameValue.isGQ2First
				&& GameValue.maxScene - 1 == 2) {
			return 1;
		}
		for (int i = 1; i <= 4; i++) {
			if (isFixed(GameValue.maxScene - 1, i) > 0) {
				return 1;
			}
		}
		return 0;
	}

	boolean isfirst = false;
	private boolean isFresh = true;

	/**
	 * Replaces the prize list with the server list. The first reply after onShow schedules the
	 * preview in 800 ms; a later reply with isFresh set schedules a full refresh in 1600 ms; any
	 * other reply only stores the list.
	 */
	public void callBack(List<Integer> iconlist) {
		iconList = iconlist;
		if (isfirst) {
			isfirst = false;
			// Each task name here has to match a branch in timerHandle and a removeTime call
			// in hide, or the task keeps firing after the window closes.
			TimerManager.getInstance().addTimer("randMC", timerHandle, 1, 800);
		} else if (isFresh) {
			isFresh = false;
			TimerManager.getInstance().addTimer("Timer", timerHandle, 1, 1600);
		}
	}

	@Override
	public void hide() {
		super.hide();
		delMc(_mBoxShakeMc);
		delMc(_bntNextMC);
		delMc(randomUpsetMC);
		for (int i = 0; i < 9; i++) {
			delMc(_mMcBoxList.get("boxId_" + i));
		}
		// Clearing the map makes the next initData rebuild all nine boxes.
		_mMcBoxList.clear();

		for (MovieClip mc : _mMcBoxShowList.values()) {
			delMc(mc);
		}
		_mMcBoxShowList.clear();
		TimerManager.getInstance().removeTime("boxTimer");
		// Removing the list from itself empties it.
		arrRandom.removeAll(arrRandom);
		PropOutput.getInstance().hide();
		this.isShowBackBtn(false);
		_mOpenBoxId = 0;
		TimerManager.getInstance().removeTime("randMC");
		TimerManager.getInstance().removeTime("refreshTimer");
		TimerManager.getInstance().removeTime("Timer");
		TimerManager.getInstance().removeTime("lashTimer");
		TimerManager.getInstance().removeTime("CloseTime");
		TimerManager.getInstance().removeTime("random");
	}

	public int getBXOpenNum() {
		return mBXOpenNum;
	}

	public void isShowBackBtn(boolean isShow) {
		SceneTopInfo.getInstance().isShowReturnBtn(isShow);
	}

	/**
	 * Pulses the key counter, centred on x = 93, and shows the current key count.
	 */
	public void changeYD() {
		_mYaoShi.setOrigin(_mYaoShi.getWidth() * 0.5f,
				_mYaoShi.getHeight() * 0.5f);
		_mYaoShi.setPosition(93 - _mYaoShi.getWidth() * 0.5f, 20);
		_mYaoShi.addAction(Actions.sequence(
				Actions.scaleTo(0.7f, 0.7f, 0.1f),
				Actions.scaleTo(1f, 1f, 0.1f)));
		_mYaoShi.setDisplay(
				GameUtils.getAssetUrl(4, GoodsEnum.getGoodsNum(GoodsEnum.YaoShi)),
				-3);
	}

	/**
	 * Boxed Integer keys sort in numeric order, so the entry with the smallest key is removed and
	 * its value returned.
	 */
	public int takeUnLockRole() {
		int roleId = 0;
		if (_mUnLockRoleMap != null) {
			Set<Integer> set = _mUnLockRoleMap.keySet();
			Object[] arr = set.toArray();
			Arrays.sort(arr);
			roleId = _mUnLockRoleMap.remove(arr[0]);
		}
		return roleId;
	}

	/**
	 * With keys, the counter shows them; with none, the buy button and the diamond price show
	 * instead.
	 */
	public void refreshText() {
		if (GoodsEnum.getGoodsNum(GoodsEnum.YaoShi) > 0) {
			this._mBtnBuy.setVisible(false);
			this._mConGold.setVisible(false);
			this._mYaoShi.setVisible(true);
			this._mKeyBG.setVisible(true);
			if (!isKey) {
				this._mYaoShi.setDisplay(GameUtils.getAssetUrl(4,
						GoodsEnum.getGoodsNum(GoodsEnum.YaoShi)), -3);
			} else {
				this._mYaoShi.setDisplay(
						GameUtils.getAssetUrl(4, this.lastKeyNum - 1), -3);
			}
			// Centres the number on x = 106.
			this._mYaoShi
					.setPosition(106 - this._mYaoShi.getWidth() * 0.5f, 20 + 20);

		} else {
			this._mBtnBuy.setVisible(true);
			this._mYaoShi.setVisible(false);
			this._mKeyBG.setVisible(false);
			this._mConGold.setVisible(true);
			this._mGoldNum.setDisplay(
					GameUtils.getAssetUrl(3, drawCost), -2);
			this._mGoldNum.setPosition(87, 5);
			this._mConGold.setPosition(195, 760);
		}
	}

	/**
	 * Replays every preview from frame 1 with a new prize, and puts each box back into its hidden,
	 * closed, touchable state. When preview 1 ends, ICOnBoxMCEvent runs the shuffle again and then
	 * shows the boxes.
	 */
	public void refreshAward() {
		AudioPlayer.getInstance().playSound("audio/ChouJiang_Refresh.mp3");
		for (int i = 0; i < 9; i++) {
			MovieClip mc = _mMcBoxShowList.get("show" + i);
			mc.setVisible(true);
			mc.goToAndPlay(1, mc.getTotalFrame(), false);
			mc.setIsAutoClean(false);
			int id = iconList.remove(iconList.size() - 1);
			PropTipData data = PropTipDataMgr.getInstance().getPropTip(id);
			mc.swapMcByName("Icon", Sprite_m.getSprite_m(GuanDataMgr
					.getInstance().getGoodsIcon(id)));
			if (data != null)
				mc.swapMcByName("IconBG", Sprite_m.getSprite_m("wnd/ppl_q"
						+ data.mQuality + ".png"));
			_mMcBoxList.get("boxId_" + i).setVisible(false);
			_mMcBoxList.get("boxId_" + i).goToAndPlay(13, 13, true);
			_mMcBoxList.get("boxId_" + i).setTouchable(Touchable.enabled);
		}
		setTouchable(Touchable.enabled);
	}

	/**
	 * Marks all nine boxes as closed and available to open.
	 */
	public void refreshOpenBox() {
		for (int i = 0; i < 9; i++) {
			isOpen.put(i, 1);
		}
		TimerManager.getInstance().removeTime("updateZs");
	}

	private void delInList(int boxId) {
		for (Iterator<Integer> it = inList.iterator(); it.hasNext();) {
			Integer id = it.next();
			// The Integer is unboxed, so this compares values rather than references.
			if (id == boxId) {
				it.remove();
			}
		}
	}

	/**
	 * isTurnBnt is set when the button was already visible before this call or maxScene is at
	 * least 10.
	 */
	private void popNextBnt() {
		if (this._bntNextMC.isVisible() || GameValue.maxScene >= 10) {
			isTurnBnt = true;
		}
		this._bntNextMC.setVisible(true);
		// Pops the button from scale 0.3 up to 1.2, then settles it at 1.
		this._bntNextMC.addAction(Actions.sequence(Actions.scaleTo(0.3f, 0.3f),
				Actions.scaleTo(1.2f, 1.2f, 0.15f),
				Actions.scaleTo(1, 1, 0.1f)));
	}

	public void canTuch() {
		setTouchable(Touchable.enabled);
	}

	/**
	 * Floats text at (270, 620) showing mNum times the bought quantity of that item, then
	 * refreshes the diamond display.
	 */
	public void onServerBuyKeyBack(int id, int num) {
		AudioPlayer.getInstance().playSound("audio/ChouJiang_BuyKey.mp3");
		this.refreshText();
		CoinData data = CoinMag.getInstance().getDataByID(id);
		GetTextTip.getInstance().TextAction(270, 620,
				data.mNum * num, data.mItemId);
		GoodsEnum.getInstance().refreshWnd(GoodsEnum.ZUANSHI);
	}

	/**
	 * Returns the serial of the fixed award for this scene and draw if its guide step is
	 * unfinished, otherwise -1; callers test for a value above 0.
	 */
	private int isFixed(int Scene, int times) {
		AwardFixeData data = AwardFixedMag.getInstance().getAwardFixed(Scene,
				times);
		if (data != null && !GuideData.getInstance().isFinish(data.mSerial)) {
			return data.mSerial;
		}
		return -1;
	}

	/**
	 * Applies a server draw result: it completes any guide steps tied to this draw, marks the box
	 * opened, then animates the key.
	 */
	public void drawServerBack(int itemId, int itemNum) {
		if (GameValue.isGuide && GameValue.isGQ2First) {
			int id = -1;
			if (drawIndex == 1) {
				id = GuideData.cj1_guide;
			} else if (drawIndex == 2) {
				id = GuideData.cj2_guide;
			} else if (drawIndex == 3) {
				id = GuideData.cj3_guide;
			}
			if (id > 0)
				ProSender.getInstance().finishGuide(id);
		}
		// The post-increment checks the current draw and then advances it, so the first reply
		// checks draw 1 and leaves drawIndex at 2.
		int id = isFixed(GameValue.maxScene - 1, drawIndex++);
		if (GameValue.isGuide && id > 0) {
			ProSender.getInstance().finishGuide(id);
		}
		if (ChoujiangBox.this.isOpen.get(ChoujiangBox.this._mOpenBoxId) == 1) {
			ChoujiangBox.this.isOpen.put(ChoujiangBox.this._mOpenBoxId, 0);
		}
		FlyKey(this._mOpenBoxId, itemId, itemNum);
	}

	/**
	 * The count of boxes left drops as soon as the reply arrives. Touch is disabled while a won
	 * key is handled (unless isOnceKey is set) or while a quality-3 prize is handled and
	 * PropTipWnd is not on stage. A key sprite then flies from the counter to the box in 0.3 s,
	 * waits 0.08 s, and is returned to the pool.
	 */
	private void FlyKey(final int boxNum, final int itemId, final int itemNum) {
		mBXOpenNum--;
		PropTipData data = PropTipDataMgr.getInstance().getPropTip(itemId);
		if (itemId == GoodsEnum.YaoShi && GameValue.isOnceKey == false) {
			setTouchable(Touchable.disabled);
		} else if (data != null && data.mQuality == 3
				&& PropTipWnd.getInstance().getParent() == null) {
			setTouchable(Touchable.disabled);
		}
		final Sprite_m key = Sprite_m.getSprite_m(GuanDataMgr.getInstance()
				.getRandomDropUrl(GoodsEnum.YaoShi));
		this.addActor(key);
		key.setPosition(190, 760);
		float xx = _mMcBoxList.get("boxId_" + boxNum).getX() - 23;
		float yy = _mMcBoxList.get("boxId_" + boxNum).getY() + 25;

		key.addAction(Actions.sequence(Actions.moveTo(xx, yy, 0.3f),
				Actions.delay(0.08f), (Actions.run(new Runnable() {

					@Override
					public void run() {
						key.remove();
						ObjPool.getInstance().addPool(key);
						// Combined with the inner test, the guide popup appears only in the guide
						// outside GQ2First, on stage 1 with maxScene 2, with no keys left, and for
						// a prize that is not a key or either JISUI item.
						if ((!GameValue.isGuide || !GameValue.isGQ2First)
								|| GoodsEnum.getGoodsNum(GoodsEnum.YaoShi) > 0) {
							if (GameValue.isGuide
									&& GuanDataMgr.getInstance().mCurrGuanId == 1
									&& GameValue.maxScene == 2
									&& GoodsEnum.getGoodsNum(GoodsEnum.YaoShi) <= 0
									&& itemId != GoodsEnum.YaoShi
									&& itemId != GoodsEnum.B_JISUI
									&& itemId != GoodsEnum.A_JISUI) {
								GuideWnd.getInstance().setGuide(
										GuideWnd.OutCJ_guide);
								GuideWnd.getInstance().show();
							}
						}
						clickAward("boxId_" + boxNum, itemId, itemNum);
						if (itemId == GoodsEnum.YaoShi) {
							// Set after clickAward, so refreshText shows lastKeyNum - 1 from this
							// point on.
							ChoujiangBox.isKey = true;
						}
						refreshText();
						if (GameValue.isCJ
								&& GoodsEnum.getGoodsNum(GoodsEnum.YaoShi) <= 0) {
							popNextBnt();
							isShowBackBtn(true);
						}
						// Once all nine boxes are open, touch is locked and a new prize list is
						// requested.
						if (mBXOpenNum == 0) {
							setTouchable(Touchable.disabled);
							ProSender.getInstance().sendDrawList(
									GameValue.maxScene - 1, 0);
						}
						for (int j = 0; j < arrRandom.size(); j++) {
							// The Integer is unboxed, so this drops the box whose index equals
							// boxNum.
							if (arrRandom.get(j) == boxNum) {
								arrRandom.remove(j);

							}
						}
					}
				}))));
	}

	public void guideGoHome() {
		ProSender.getInstance().finishGuide(GuideData.exchange_guide);
		GuideWnd.getInstance().setGuide(GuideWnd.OutCJ_guide);
		GuideWnd.getInstance().show();
	}

	/**
	 * Resets the box count to 9 once every box has been opened; FryOverFresh later reads
	 * pendingPop.
	 */
	public void fryProIcon(boolean isTuerBnt) {
		this.pendingPop = isTuerBnt;
		if (mBXOpenNum <= 0) {
			mBXOpenNum = 9;
		}
		PropOutput.getInstance().flyORDel();
	}

	/**
	 * With pendingPop set, the window close is scheduled in 300 ms. Otherwise, queued prizes are
	 * refreshed in 550 ms, and with no prizes queued isFresh is set so that the next callBack
	 * schedules the refresh.
	 */
	public void FryOverFresh() {
		if (this.pendingPop) {
			TimerManager.getInstance().addTimer("CloseTime", timerHandle, 1, 300);
		} else {
			if (iconList.size() > 0) {
				TimerManager.getInstance().addTimer("Timer", timerHandle, 1, 550);
				isFresh = false;
			} else {
				isFresh = true;
			}
		}
		PropOutput.getInstance().init();
	}

	/**
	 * Opens a box only while it is on closed frame 13, then plays frames 16 to 35. Box 4 puts the
	 * prize at xx = 90 + 150 = 240, yy = 578 - 146 = 432; stamina, diamonds, keys and coins get a
	 * fly-to target, and any other item gets none.
	 */
	private void clickAward(String key, int itemId, int itemNum) {
		tipData = PropTipDataMgr.getInstance().getPropTip(itemId);
		MovieClip mc = _mMcBoxList.get(key);
		mc.setTouchable(Touchable.disabled);
		if (mc.getCurrFrame() == 13) {
			mc.goToAndPlay(16, 35, false);
			AudioPlayer.getInstance().playSound("audio/ChouJiang_Unlock.mp3");
			AudioPlayer.getInstance().playSound("audio/ChouJiang_Open.mp3");
			PropOutput prop = PropOutput.getInstance();
			int index = Integer.parseInt(key.replaceAll("[^(0-9)]", ""));
			int xx = 90 + ((index % 3)) * 150;
			int yy = 578 - ((index / 3) * 146);
			if (itemId == GoodsEnum.TILI || itemId == GoodsEnum.TILISX) {
				prop.show(itemId, itemNum, tipData, xx, yy, -8F, 888F, true);
			} else if (itemId == GoodsEnum.ZUANSHI) {
				prop.show(itemId, itemNum, tipData, xx, yy, 167F, 875F + 16, true);
			} else if (itemId == GoodsEnum.YaoShi) {
				prop.show(itemId, itemNum, tipData, xx, yy, 178F, 691F + 16, true);
			} else if (itemId == GoodsEnum.JINBI) {
				prop.show(itemId, itemNum, tipData, xx, yy, 344F, 875F + 16, true);
			} else {
				prop.show(itemId, itemNum, tipData, xx, yy, 0F, 0F, false);
			}
			// With no keys left, winning a key refreshes the text after a 1600 ms delay, and any
			// other prize shows the back button right away.
			if (itemId == GoodsEnum.YaoShi
					&& GoodsEnum.getGoodsNum(GoodsEnum.YaoShi) <= 0) {
				TimerManager.getInstance().addTimer("lashTimer", timerHandle, 1, 1600);
			} else if (itemId != GoodsEnum.YaoShi
					&& GoodsEnum.getGoodsNum(GoodsEnum.YaoShi) <= 0) {
				isShowBackBtn(true);
			}
		}
	}

	/**
	 * The object must be an Actor; it gets a quick press bounce from 0.8 back to 1.
	 */
	public void bntAction(Object obj) {
		((Actor) obj).addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f,
				0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
	}
}
