/*
 * Builds and drives one page of the level-selection map: the constructor turns layout placeholders
 * into level buttons, show() lays out chests, their star counters and click hints, the page doors
 * and looping decorations, and onHide() deletes the per-show clips again. Level and chest ranges
 * come from GuanDataMgr as "begin_end" strings and are inclusive. Visibility of buttons, chests
 * and hints is settled by culling in updateItemBtnByY, which restores the state recorded in
 * _mTipsIsShow and _mTipClicksIsShow, so any change to hint visibility must update those maps too.
 * Door and chest touches go through ICOnTouchDown, and an opened chest finishes in
 * onEventCallBack, which opens the chest window.
 */
package com.Velnenor.phoneGame.UI.xuanGuan;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.Chestwnd;
import com.Velnenor.phoneGame.UI.PagLadingWnd;
import com.Velnenor.phoneGame.UI.bgSelectRole.BeginWnd;
import com.Velnenor.phoneGame.UI.cj.ChoujiangBox;
import com.Velnenor.phoneGame.UI.guide.GuideData;
import com.Velnenor.phoneGame.UI.pay.PayMrg;
import com.Velnenor.phoneGame.UI.result.ResWinWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.UnlockData;
import com.Velnenor.phoneGame.data.UnlockMag;
import com.Velnenor.phoneGame.net.ProSender;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class SceneChangeContent extends UIWnd implements IEventCallBack<Event> {
	/**
	 * Chest ids whose art is flipped horizontally in getBoxMC; playTip also uses it to place the
	 * star counter and click hint on the flipped side.
	 */
	public static List<Integer> mirroredBoxIds = new ArrayList<Integer>() {
		private static final long serialVersionUID = 1L;
		{
			add(1);
			add(2);
			add(4);
			add(5);
			add(8);
			add(10);
			add(12);
			add(14);
			add(15);
			add(17);
			add(20);
		}
	};
	/**
	 * Guide pointer shown on page 1 during the hidden-chest guide; null unless show() created it.
	 */
	private MovieClip _mGuideBox;

	/**
	 * Level buttons keyed by level number from pageBegin to pageEnd; built once in the constructor
	 * and kept across show and hide.
	 */
	private Map<Integer, SceneGuanItem> _mGuans = new HashMap<Integer, SceneGuanItem>();
	/**
	 * Current chest clip per chest id; rebuilt on every show and replaced whenever isJump swaps
	 * the animation.
	 */
	private Map<Integer, MovieClip> _mBoxs = new HashMap<Integer, MovieClip>();
	/**
	 * Star counters per chest id; created once and only cleared with clearA on hide, so later
	 * shows reuse them.
	 */
	private Map<Integer, BoxTipStar> _mBoxTips = new HashMap<Integer, BoxTipStar>();
	private Map<Integer, MovieClip> _mBoxTipClicks = new HashMap<Integer, MovieClip>();
	/**
	 * Intended visibility of each chest's star counter and click hint, recorded by isShowTip and
	 * updateBox so that culling can restore it when a chest scrolls back on screen.
	 */
	private Map<Integer, Boolean> _mTipsIsShow = new HashMap<Integer, Boolean>();
	private Map<Integer, Boolean> _mTipClicksIsShow = new HashMap<Integer, Boolean>();
	/**
	 * Marker clip over the furthest reached level, created in updateContent.
	 */
	private MovieClip _mMcCurrGuan1;
	/**
	 * Chest being opened; set on touch, read by onEventCallBack and hideClickBox.
	 */
	private MovieClip _mClickBox;
	private Sprite_m _mBg;
	private Map<Integer, MovieClip> _mPageMC = new HashMap<Integer, MovieClip>();
	/**
	 * Holds chests, star counters and click hints; detached on hide and re-added by show.
	 */
	private Group boxGroup = new Group();
	/**
	 * Holds the doors and the decorative page clips.
	 */
	private Group MCGroup = new Group();
	MovieClip _mNextPage; // 翻页按钮
	MovieClip _mLastPage;// 上一页按钮
	/**
	 * 1-based page index; selects the background and the hard-coded door and decoration positions.
	 */
	private int page = 1;
	/**
	 * Inclusive level and chest ranges for this page, parsed in the constructor.
	 */
	private int pageBegin = 1;
	private int pageEnd = 1;
	private int boxBegin = 1;
	private int boxEnd = 1;
	
	/**
	 * Each level needs a layout child named guan_i: its position is copied to the new button and
	 * the placeholder removed, so a missing placeholder throws here. The range strings are split
	 * on '_', so "11_20" gives pageBegin 11 and pageEnd 20.
	 */
	protected SceneChangeContent(String name,int p) {
		super(SceneChangeWnd.getInstance(), name, UIShowType.NONE, UILayFixType.Custom, false);
		page = p;
		_mBg = Sprite_m.getSprite_m("wnd/dt_"+p+".jpg");
		// Index 0 keeps the background behind every other child.
		addActorAt(0, _mBg);
		_mBg.setName("page"+p);
		String guanqiaNum[] = GuanDataMgr.getInstance().getGuanqiaNum(p).split("_");
		pageBegin = Integer.parseInt(guanqiaNum[0]);
		pageEnd = Integer.parseInt(guanqiaNum[1]);
		for (int i = pageBegin; i <= pageEnd; i++) {
			SceneGuanItem item = new SceneGuanItem(i);
			item.setName("name_" + i);
			addActor(item);
			_mGuans.put(i, item);
			item.setPosition(getChildByName("guan_" + i).getX(), getChildByName("guan_" + i).getY());
			getChildByName("guan_" + i).remove();
		}
		String boxNum[] = GuanDataMgr.getInstance().getBoxNum(p).split("_");
		boxBegin = Integer.parseInt(boxNum[0]);
		boxEnd = Integer.parseInt(boxNum[1]);
		addActor(MCGroup);
	}
	public void setBGPosition(float x, float y) {
		// Page 1 pins the background at y offset 400 whatever y is passed; both offsets are
		// negated so the background moves opposite to them.
		float bgY = page == 1 ? 400 : y;
		_mBg.setPosition(-x, - bgY);
	}

	/**
	 * Maps a level to a neighbouring button: the next level inside the page, the previous one for
	 * the last level, and the first button for a level above the page or not on it. With pageBegin
	 * 1 and pageEnd 10, level 3 gives button 4, 10 gives 9 and 12 gives 1.
	 */
	public SceneGuanItem getItem(int guan) {
		return guan == pageEnd ? _mGuans.get(guan - 1) : (guan > pageEnd ? _mGuans.get(pageBegin) : (!_mGuans.containsKey(guan) ? 
				_mGuans.get(pageBegin) : _mGuans.get(guan + 1)));
	}

	public int getPageEnd() {
		return pageEnd;
	}

	public MovieClip getBoxPosition(int id){
		return _mBoxs.get(id);
	}
	
	/**
	 * True when the furthest reached level lies on this page or an earlier one.
	 */
	public boolean isExistGuan() {
		if (GameValue.maxScene <= pageEnd) {
			return true;
		}
		return false;
	}

	/**
	 * Order matters: boxGroup must be attached before updateBox fills it, and updateContent
	 * creates the marker before anything positions it. The guide pointer only appears on page 1
	 * while the furthest level is 4 and the hidden-chest guide is unfinished; after a clear
	 * (mIsTongG) it starts hidden and addStarNum can reveal it.
	 */
	public void show() {
		super.show();
		addActor(boxGroup);
		updateContent();
		updateBox();
		if ((page == 1) && GameValue.isGuide && GameValue.maxScene == 4
				&& !GuideData.getInstance().isFinish(GuideData.hidBox_guide)) {
			_mGuideBox = MovieClipManager.getInstance().getMovieClip("MCGuide", true);
			_mGuideBox.setScale(0.8f);
			_mGuideBox.setPosition(135, 280);
			addActor(_mGuideBox);
			if (GameValue.mIsTongG) {
				_mGuideBox.setVisible(false);
			}
		}
		addDoor();
	}
	
	/**
	 * Creates fresh door clips on each show, since onHide deletes them. Layout is hard-coded for
	 * pages 1 to 5; any other page keeps default positions and gets no decorations.
	 */
	public void addDoor(){
		_mNextPage = addMC("Map_DoorMc", true);
		_mLastPage = addMC("Map_DoorMc", true);
		_mNextPage.addEventListener("TouchDown", ICOnTouchDown);
		_mLastPage.addEventListener("TouchDown", ICOnTouchDown);
		_mNextPage.setTouchable(Touchable.enabled);
		_mLastPage.setTouchable(Touchable.enabled);
		if (page == 1) {
			_mLastPage.setVisible(false);
			_mNextPage.setPosition(200, 2690);
			addPageMC(9);
		} else if (page == 2) {
			_mLastPage.setVisible(true);
			_mNextPage.setPosition(285, 1970);
			_mLastPage.setPosition(85, 100);
			addPageMC(2);
		} else if (page == 3) {
			_mLastPage.setVisible(true);
			_mNextPage.setPosition(308, 2110);
			_mLastPage.setPosition(320, -100);
			addPageMC(5);
		} else if (page == 4) {
			_mLastPage.setVisible(true);
			_mNextPage.setPosition(290, 2210);
			_mLastPage.setPosition(150, -200);
			addPageMC(4);
		} else if (page == 5) {
			_mLastPage.setVisible(true);
			_mNextPage.setPosition(195, 2620);
			_mLastPage.setPosition(195, -230);
			addPageMC(5);
		}
		// The forward door stays hidden until a later level is reached; right after clearing the
		// level just past this page it also stays hidden, leaving playDoor to reveal it when the
		// marker animation ends.
		if (GameValue.maxScene <= pageEnd) {
			_mNextPage.setVisible(false);
		} else if (GameValue.maxScene == pageEnd + 1 && GameValue.mIsTongG) {
			_mNextPage.setVisible(false);
		} else {
			_mNextPage.setVisible(true);
		}
	}
	public void playDoor(){
		// Pops the door in: scale jumps to 0.3, grows to 1.2 in 0.15s and settles at 1 in 0.1s.
		_mNextPage.setVisible(true);
		_mNextPage.addAction(sequence(scaleTo(0.3f, 0.3f), scaleTo(1.2f, 1.2f, 0.15f), scaleTo(1,1, 0.1f)));
	}
	private MovieClip addMC(String name, boolean isLoop) {
		MovieClip mc = MovieClipManager.getInstance().getMovieClip(name, isLoop);
		MCGroup.addActor(mc);
		return mc;
	}

	/**
	 * Clips created per show are deleted here; star counters are only cleared so they can be
	 * reused, while click hints are deleted and recreated by playTip on the next show.
	 */
	protected void onHide() {
		delMc(_mMcCurrGuan1);
		delMc(_mGuideBox);
		delMc(_mNextPage);
		delMc(_mLastPage);
		boxGroup.remove();
		for (MovieClip obj : _mBoxs.values()) {
			delMc(obj);
		}
		for (MovieClip obj : _mPageMC.values()) {
			delMc(obj);
		}
		_mPageMC.clear();
		_mBoxs.clear();
		_mClickBox = null;
		for (int i = boxBegin; i <= boxEnd; i++) {
			if (_mBoxTips.containsKey(i)) {
				_mBoxTips.get(i).clearA();
			}
		}
		for (Entry<Integer, MovieClip> tipClicks : _mBoxTipClicks.entrySet()) {
			delMc(tipClicks.getValue());
		}
		_mBoxTipClicks.clear();
	}

	/**
	 * Culls by stage y: buttons and chests count as on screen between -100 and 960, decoration
	 * clips between 0 and 1920. Star counters and click hints follow the flags recorded by
	 * isShowTip, not the chest alone. The pooled Vector2 is returned to the pool at the end.
	 */
	public void updateItemBtnByY() {
		Vector2 temp = Pools.obtain(Vector2.class);
		for (int i = pageBegin; i <= pageEnd; i++) {
			if (_mGuans.containsKey(i)) {
				SceneGuanItem item = _mGuans.get(i);
				temp.set(item.getX(), item.getY());
				localToStageCoordinates(temp);
				if (temp.y > -100 && temp.y < 960) {
					item.setVisible(true);
				} else {
					item.setVisible(false);
				}
			}
		}
		for (int j = boxBegin; j <= boxEnd; j++) {
			if (_mBoxs.containsKey(j)) {
				MovieClip box = _mBoxs.get(j);
				temp.set(box.getX(), box.getY());
				localToStageCoordinates(temp);
				if (temp.y > -100 && temp.y < 960) {
					box.setVisible(true);
					if (_mTipsIsShow.containsKey(j) && _mTipsIsShow.get(j)) {
						_mBoxTips.get(j).setVisible(true);
					} else {
						if (_mBoxTips.containsKey(j)) {
							_mBoxTips.get(j).setVisible(false);
						}

					}
					if (_mBoxTipClicks.containsKey(j) && _mTipClicksIsShow.get(j)) {
						_mBoxTipClicks.get(j).setVisible(true);
					} else {
						if (_mBoxTipClicks.containsKey(j)) {
							_mBoxTipClicks.get(j).setVisible(false);
						}
					}
				} else {
					box.setVisible(false);
					// Off-screen chests hide their counter and click hint only when the counter
					// was meant to be shown.
					if (_mTipsIsShow.containsKey(j) && _mTipsIsShow.get(j) && _mBoxTips.containsKey(j)) {
						_mBoxTips.get(j).setVisible(false);
						_mBoxTipClicks.get(j).setVisible(false);
					}
				}
			}
		}
		for (MovieClip obj : _mPageMC.values()) {
			temp.set(obj.getX(), obj.getY());
			localToStageCoordinates(temp);
			if (temp.y > 0 && temp.y < 1920) {
				obj.setVisible(true);
			} else {
				obj.setVisible(false);
			}
		}
		Pools.free(temp);
	}

	/**
	 * For the button equal to the furthest level, the marker takes its place and the button is
	 * hidden. After a clear the marker is anchored on the previous button; playTip receives i + 1,
	 * and when that equals pageEnd during a clear the marker is hidden.
	 */
	public void updateContent() {
		for (int i = pageBegin; i <= pageEnd; i++) {
			if (_mGuans.containsKey(i)) {
				SceneGuanItem item = _mGuans.get(i);
				item.updateItem();
				item.setVisible(true);
				if (item.getGuan() == GameValue.maxScene) {
					_mMcCurrGuan1 = MovieClipManager.getInstance().getMovieClip("mcCurrGuan1", true);
					addActor(_mMcCurrGuan1);
					_mMcCurrGuan1.setName("_mMcCurrGuan1");
					if (GameValue.mIsTongG) {
						item = _mGuans.get(i - 1);
					}
					playTip(i + 1, item.getX(), item.getY(), false);
					item.setVisible(false);
				}
			}
		}		
		updateItemBtnByY();
		// At the game's final level the marker is hidden.
		if (GameValue.maxScene == GameValue.maxGQ && _mMcCurrGuan1 != null) {
			_mMcCurrGuan1.setVisible(false);
		}
	}

	/**
	 * Places the marker 1 right and 150 up from the given point, instantly or by a 0.6s fade move.
	 * When animated, the end step either hands off to the level flow if the furthest level is on
	 * this page (unlock window, start window, or nothing while the hidden-chest guide is pending
	 * at level 3 or 4) or reveals the forward door. While the marker stays visible its lead sprite
	 * is swapped to the current character's image.
	 */
	public void playTip(final int guan, float x, float y, boolean action) {
		if (_mMcCurrGuan1 != null) {
			if (action) {
				_mMcCurrGuan1.addAction(sequence(Actions.moveTo(1 + x, 150 + y, 0.6f, Interpolation.fade), run(new Runnable() {
					public void run() {
						if (getPageEnd() >= GameValue.maxScene) {
							if (GameValue.isGuide && (GameValue.maxScene == 3 || GameValue.maxScene == 4)
									&& !GuideData.getInstance().isFinish(GuideData.hidBox_guide)) {
								return;
							}
							// 如果 guan大于解锁的 引导 或者引导没完成 提示解锁， UnLockWnd 不暂停引导
							GuanDataMgr.getInstance().mCurrGuanId = GameValue.maxScene;
							UnlockData unLock = UnlockMag.getInstance().getUnlockData();
							if (GameValue.isGuide && unLock != null  && unLock.mGuanId >= GameValue.maxScene && ! GuideData.getInstance().isFinish(unLock.mOrder)) {
								UnlockWnd.getInstance().show();
								return;
							}
							if (!ChoujiangBox.isTurnBnt && !GameValue.isGQ2First) {
								BeginWnd.getInstance().show();
							}
						} else {
							playDoor();
						}
					}
				})));
			} else {
				_mMcCurrGuan1.setPosition(1 + x, 150 + y);
			}

			if (GameValue.mIsTongG && guan == pageEnd) {
				tipVisible(false);
			} else {
				tipVisible(true);
				_mMcCurrGuan1.swapMcByName("lead", Sprite_m.getSprite_m("global/zj" + GameValue.mLeadId + ".png"));
			}
		}
	}

	public void tipVisible(boolean visible) {
		if (_mMcCurrGuan1 != null) {
			_mMcCurrGuan1.setVisible(visible);
		}
	}

	/**
	 * hasStar is the star count of the level just played: zero when there was no clear and
	 * rePlayStar is not positive, the level before the furthest after a clear, otherwise the
	 * current level. That level's chest shows its count without those stars. Chests with 15 stars
	 * and no tier at state 0 are removed; the others loop frames 1 to 45.
	 */
	private void updateBox() {
		int guan = 0 ;
		int hasStar = 0 ;
		if (!GameValue.mIsTongG && ResWinWnd.rePlayStar <= 0) {
			hasStar = 0;
		} else if (GameValue.mIsTongG) {
			hasStar = GuanDataMgr.getSceneStar(GameValue.maxScene - 1);
			guan = GameValue.maxScene - 1;
		} else {
			hasStar = GuanDataMgr.getSceneStar(GuanDataMgr.getInstance().mCurrGuanId);
			guan = GuanDataMgr.getInstance().mCurrGuanId ;
		}
		for (int i = boxBegin; i <= boxEnd; i++) {
			MovieClip obj = getBoxMC(i, "baoXiangMC");
			int starNum = GuanDataMgr.getTenStarNum(i);
			if (starNum == 15 && !boxTip(starNum, i)) {
				_mTipsIsShow.put(i, false);
				_mTipClicksIsShow.put(i, false);
				obj.remove();
			} else {
				obj.goToAndPlay(1, 45, true);
				if(guan != 0){
					// Five levels per chest: level 7 gives chest 2, level 10 gives 2, level 11
					// gives 3.
					int boxId = guan % 5 == 0 ? guan / 5 : guan / 5 + 1;
					if (i ==  boxId) {
						playTip(i, starNum - hasStar);
					} else {
						playTip(i,starNum);
					}
				} else {
					playTip(i, starNum);
				}
			}
			// The layout placeholder is only hidden, because playTip and getBoxMC still read its
			// position.
			getChildByName("treasureBox_" + i).setVisible(false);
		}
	}

	/**
	 * Builds the star counter and click hint once per chest; the hint starts fully transparent and
	 * named first. The name doubles as the flag isJump reads: first means the plain chest
	 * animation is showing, second the jumping one. Setting second on an existing hint lets a
	 * following isJump(false) rebuild the plain animation.
	 */
	private void playTip(final int boxId, int starNum) {
		SeriesSprite Sernum = SeriesSprite.getObj();
		Sernum.setDisplay(GameUtils.getAssetUrl(13, 0));
		if (!_mBoxTips.containsKey(boxId)) {
			BoxTipStar tips = new BoxTipStar();
			boxGroup.addActor(tips);
			_mBoxTips.put(boxId, tips);
			tips.setTouchable(Touchable.disabled);
			tips.setScale(0.8f);
			tips.setName("tip" + boxId);
			// Chests in mirroredBoxIds are mirrored, so their tip and click hint are offset to the
			// other side.
			if (mirroredBoxIds.contains(boxId)) {
				tips.setPosition(getChildByName("treasureBox_" + boxId).getX()+ 60, getChildByName("treasureBox_" + boxId).getY()+ 60);
			} else {
				tips.setPosition(getChildByName("treasureBox_" + boxId).getX() - 20,
						getChildByName("treasureBox_" + boxId).getY() + 60);
			}
		}
		if (!_mBoxTipClicks.containsKey(boxId)) {
			MovieClip tipClick = MovieClipManager.getInstance().getMovieClip("BoxTipClickMC", true);
			boxGroup.addActor(tipClick);
			if (mirroredBoxIds.contains(boxId)) {
				tipClick.setPosition(getChildByName("treasureBox_" + boxId).getX() + 100,
						getChildByName("treasureBox_" + boxId).getY() + 100);
			} else {
				tipClick.setPosition(getChildByName("treasureBox_" + boxId).getX() + 30,
						getChildByName("treasureBox_" + boxId).getY() + 95);
			}
			tipClick.setScale(0.8f);
			tipClick.getColor().a = 0f;
			tipClick.setName("first");
			_mBoxTipClicks.put(boxId, tipClick);
		} else {
			_mBoxTipClicks.get(boxId).setName("second");
		}
		isShowTip(boxId, starNum);
	}

	/**
	 * A count of 0 or 15 hides the counter; any other count is shown. If a reached tier is still
	 * at state 0, the click hint replaces the counter and the chest jumps; otherwise the hint is
	 * hidden and the plain animation returns. Expects playTip to have created the counter and
	 * hint.
	 */
	public void isShowTip(int boxId, int starNum) {
		if (starNum == 0 || starNum == 15) {
			if (_mBoxTips.get(boxId) == null) {
				return;
			} else {
				_mBoxTips.get(boxId).setVisible(false);
				_mTipsIsShow.put(boxId, false);
			}
		} else {
			_mBoxTips.get(boxId).setStarNum(starNum);
			_mBoxTips.get(boxId).setVisible(true);
			_mTipsIsShow.put(boxId, true);
		}
		if (boxTip(starNum, boxId)) {
			isJump(boxId, true);
			_mBoxTipClicks.get(boxId).setVisible(true);
			_mBoxTips.get(boxId).setVisible(false);
			_mTipsIsShow.put(boxId, false);
			_mTipClicksIsShow.put(boxId, true);
		} else {
			_mBoxTipClicks.get(boxId).setVisible(false);
			_mTipClicksIsShow.put(boxId, false);
			isJump(boxId, false);
		}
	}

	/**
	 * Swaps the chest clip only when the hint's name says the other animation is showing, so
	 * repeated calls do nothing. Example: a jump requested while named first deletes the plain
	 * clip, builds baoXiangMC_Jump and renames the hint to second.
	 */
	public void isJump(int boxId, boolean isJump) {
		if (isJump && _mBoxTipClicks.get(boxId).getName().equals("first")) {
			delMc(_mBoxs.get(boxId));
			_mBoxs.remove(boxId);
			getBoxMC(boxId, "baoXiangMC_Jump");
			_mBoxTipClicks.get(boxId).setName("second");
		} else if (!isJump && _mBoxTipClicks.get(boxId).getName().equals("second")) {
			delMc(_mBoxs.get(boxId));
			_mBoxs.remove(boxId);
			getBoxMC(boxId, "baoXiangMC");
			_mBoxTipClicks.get(boxId).setName("first");
		}
	}

	/**
	 * The clip reports to this window's onEventCallBack, has auto-clean switched off, and is
	 * inserted at index 0 so counters and hints draw above it. A flipped chest gets scaleX -1,
	 * which the touch handler keeps during its press animation.
	 */
	private MovieClip getBoxMC(int boxId, String name) {
		MovieClip MC = MovieClipManager.getInstance().getMovieClip(name, false, this);
		MC.setTouchable(Touchable.enabled);
		MC.setName("treasureBox_" + boxId);
		MC.setIsAutoClean(false);
		boxGroup.addActorAt(0, MC);
		MC.goToAndPlay(1, 45, true);
		MC.addEventListener("touchUp", ICOnTouchDown);
		MC.setPosition(getChildByName("treasureBox_" + boxId).getX() + 70,
				getChildByName("treasureBox_" + boxId).getY() + 10);
		_mBoxs.put(boxId, MC);
		if (mirroredBoxIds.contains(boxId)) {
			MC.setScaleX(-1);
		}
		return MC;
	}

	/**
	 * Tiers are reached at 5, 10 and 15 stars; returns true if any reached tier has state 0.
	 * Example: 12 stars checks tiers 0 and 1 only, so tier 2's state is ignored.
	 */
	public boolean boxTip(int starNum, int boxId) {
		for (int row = 1; row < 4; row++) {
			int state = GuanDataMgr.getBoxState(boxId, row - 1);
			if (starNum >= row * 5) {
				if (state == 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Re-evaluates the hints when the counter is hidden or a reached tier now calls for the click
	 * hint, then shows the new count. The guide pointer appears once the clear effect has started
	 * after level 3 while the hidden-chest guide is unfinished.
	 */
	public void addStarNum(int boxId, int num) {

		if (!_mBoxTips.get(boxId).isVisible() || (!_mBoxTipClicks.get(boxId).isVisible() && boxTip(num, boxId))) {
			isShowTip(boxId, num);
		}
		AudioPlayer.getInstance().playSound("audio/Enter_BOX.mp3");
		_mBoxTips.get(boxId).setStarNum(num);
		if (GameValue.isGuide && GameValue.maxScene - 1 == 3 && TongGEffect.isFinishStart
				&& !GuideData.getInstance().isFinish(GuideData.hidBox_guide)) {
			_mGuideBox.setVisible(true);
		}
	}

	public void boxVisible(boolean visible) {
		boxGroup.setVisible(visible);
	}

	/**
	 * Handles the end of the clicked chest's opening animation. The id comes from the clip name by
	 * deleting every character that is not a digit or parenthesis, so treasureBox_7 yields 7.
	 */
	public void onEventCallBack(Event obj) {
		if (obj.getType() == "MC_Played" && _mClickBox != null && obj.getTarget() == _mClickBox) {
			if (GameValue.mIsTongG) {
				TongGEffect.getInstance().finish();
			}
			int boxId = Integer.parseInt(_mClickBox.getName().replaceAll("[^(0-9)]", ""));
			Chestwnd.getInstance().mBoxId = boxId;
			Chestwnd.getInstance().show();
			if (_mBoxTips.containsKey(boxId)) {
				_mBoxTips.get(boxId).setVisible(false);
			}
			if (_mBoxTipClicks.containsKey(boxId)) {
				_mBoxTipClicks.get(boxId).setVisible(false);
			}
		}
	}
	
	/**
	 * After the chest window, a chest with 15 stars and no tier at state 0 is removed; otherwise
	 * it resumes looping and its hints are recomputed.
	 */
	public void hideClickBox(int boxId){
		int starNum =  GuanDataMgr.getTenStarNum(boxId);
		if (_mClickBox != null) {
			if (starNum == 15 && !boxTip(starNum, boxId)){
				_mClickBox.remove();
			} else {
				_mClickBox.goToAndPlay(1, 45, true);
				isShowTip(boxId, starNum);
			}
		}
	}
	
	/**
	 * Press feedback: shrink to 0.8 and back, 0.1s each way.
	 */
	public void bntAction(Object object){
		((Actor)object).addAction(
				sequence(
					scaleTo(0.8F, 0.8F, 0.1F),
					scaleTo(1, 1, 0.1F)
				)
		);
	}
	/**
	 * Door hit area in touch coordinates: a 140 by 140 square centred on the origin.
	 */
	Rectangle rec = Rectangle.tmp2.set(-70, -70, 140, 140);
	/**
	 * Touch handler for both doors (TouchDown) and every chest (touchUp).
	 */
	private IEventCallBack<TouchEvent> ICOnTouchDown = new IEventCallBack<TouchEvent>() {

		public void onEventCallBack(TouchEvent e) {
			if (e.getTarget() == _mLastPage){
				if(rec.contains(e.getTouchX(),e.getTouchY())){
					bntAction(e.getTarget());
					AudioPlayer.getInstance().playSound("audio/click.mp3");
					// A page flagged open changes at once behind a loading window; otherwise
					// PayMrg's flags are set once and a page-change request is sent, with
					// direction 1 for the previous page and 2 for the next.
					if (GuanDataMgr.getInstance().getPageOpen(page-1) == 1) {
						SceneChangeWnd.getInstance().changePage(1);
						PagLadingWnd.getInstance().showWnd(1,1);
					}else {
						if (!PayMrg.getInstance().changeBnt) {
							PayMrg.getInstance().changeBnt = true;
							PayMrg.getInstance().firstChange = true;
						}
						SceneChangeWnd.getInstance().direction = 1;
						SceneChangeWnd.getInstance().sendChangePage(1,2,1);
					}
					// The door is disabled after a tap to block repeats; addDoor builds new
					// enabled doors on the next show.
					_mLastPage.setTouchable(Touchable.disabled);					
				}
			} else if (e.getTarget() == _mNextPage) {
				if(rec.contains(e.getTouchX(),e.getTouchY())){
					bntAction(e.getTarget());
					AudioPlayer.getInstance().playSound("audio/click.mp3");
					// The forward door acts only once a level beyond this page has been reached.
					if (GameValue.maxScene  > pageEnd) {
						if (GuanDataMgr.getInstance().getPageOpen(page+1) == 1) {
							SceneChangeWnd.getInstance().changePage(2);
							PagLadingWnd.getInstance().showWnd(1,1);
						}else {
							if (!PayMrg.getInstance().changeBnt) {
								PayMrg.getInstance().changeBnt = true;
								PayMrg.getInstance().firstChange = true;
							}
							SceneChangeWnd.getInstance().direction = 2;
							SceneChangeWnd.getInstance().sendChangePage(1,2,2);
						}
						_mNextPage.setTouchable(Touchable.disabled);
					}
				}
			} else if (e.getTarget() instanceof MovieClip
					&& e.getListenerTargetName().substring(0, 12).equals("treasureBox_")) {
				_mClickBox = (MovieClip) e.getTarget();
				_mClickBox.pause();
				float scaleX = _mClickBox.getScaleX();
				_mClickBox.addAction(sequence(scaleTo(scaleX > 0 ? 0.9f : -0.9f, 0.9f, 0.1f), scaleTo(
						scaleX > 0 ? 1 : -1, 1, 0.1f), run(new Runnable() {
					public void run() {
						AudioPlayer.getInstance().playSound("audio/box_get.mp3");
						_mClickBox.setIsAutoClean(false);
						_mClickBox.goToAndPlay(46, 53, false);
						ProSender.getInstance().finishGuide(GuideData.hidBox_guide);
						delMc(_mGuideBox);
					}
				})));

			}
		}
	};
	
	/**
	 * Adds size looping decoration clips named page<page>_<i> at hard-coded spots for this page; a
	 * page and index with no branch keeps the clip's default position. Clips are kept by index for
	 * culling and deleted in onHide.
	 */
	public void addPageMC(int size){
		for (int i = 1; i <= size; i++) {
			MovieClip pageMC = addMC("page"+page+"_"+i, true);
			if (i == 1) {
				if (page == 1) {
					pageMC.setPosition(-40, 505);
				}
				else if (page == 2) {
					pageMC.setPosition(422, 378);
				} else if (page == 3) {
					pageMC.setPosition(238, 200);
				} else if (page == 4) {
					pageMC.setPosition(-14,140);
				} else if (page == 5) {
					pageMC.setPosition(400, 600);
				}
			} else if (i == 2) {
				if (page == 1) {
					pageMC.setPosition(412, 200);
				}else if (page == 2) {
					pageMC.setPosition(450, 1460);
				}else if (page == 3) {
					pageMC.setPosition(-35, 674);
				}else if (page == 4) {
					pageMC.setPosition(323, 160);
				}else if (page == 5) {
					pageMC.setPosition(-30, 596);
				}
			} else if (i == 3) {
				if (page == 1) {
					pageMC.setPosition(-75, 1680);
				}else if (page == 3) {
					pageMC.setPosition(385, 1026);
				}else if (page == 4) {
					pageMC.setPosition(224, 1160);
				}else if (page == 5) {
					pageMC.setPosition(30, 950);
				}
			} else if (i == 4) {
				if (page == 1) {
					pageMC.setPosition(-45, 1590);
				}else if (page == 3) {
					pageMC.setPosition(478, 1746);
				}else if (page == 4) {
					pageMC.setPosition(400, 1950);
				}else if (page == 5) {
					pageMC.setPosition(-20, 1352);
				}
			} else if (i == 5) {
				if (page == 1) {
					pageMC.setPosition(-45, 1470);
				}else if (page == 3) {
					pageMC.setPosition(-15, 1415);
				}else if (page == 5) {
					pageMC.setPosition(-18, 2300);
				}
			}else if (i == 6) {
				if (page == 1) {
					pageMC.setPosition(50, 1300);
				}
			}else if (i == 7) {
				if (page == 1) {
					pageMC.setPosition(180, 2570);
				}
			}else if (i == 8) {
				if (page == 1) {
					pageMC.setPosition(220, 2750);
				}
			}else if (i == 9) {
				if (page == 1) {
					pageMC.setPosition(350, 80);
				}
			}
			_mPageMC.put(i, pageMC);
		}
	}
}
